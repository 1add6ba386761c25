/*
 * Drives one fingerprint scan through the platform FingerprintManager. onCreateView builds a
 * FingerprintCallbackHandler around the manager, the icon and hint views, and this dialog as its
 * listener. onResume starts authenticate with a fresh CancellationSignal kept on the handler, and
 * onPause or hide cancels it through stopListening. The handler reports back through
 * onAuthenticated or onError.
 */
package com.prirero.android.lock.event.fingerprint

import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.CancellationSignal
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.honda.travelhq.R
import com.prirero.android.databinding.FingerprintDialogBinding
import o.EventLockContract
import o.FingerprintCallbackHandler
import o.LocalizedTranslator
import o.EventPinLock

/**
 * The event lock's fingerprint prompt (layout fingerprint_dialog), shown over the event's lock screen
 * when the stored lock uses the fingerprint. A match unlocks the event the same way the right code does;
 * "use password" or an error closes the prompt and leaves the code field.
 */
class EventFingerprintDialog : DialogFragment(), FingerprintCallbackHandler.FingerprintListener {

    private val translator = LocalizedTranslator.getInstance()
    /**
     * Null until onCreateView builds it; canAuthenticate, onResume and stopListening do nothing
     * useful while it is null.
     */
    private var handler: FingerprintCallbackHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setTitle(translator.translate("app_lock.label.unlock_event"))
        // Back presses and outside taps are ignored; in this class only hide() closes the dialog,
        // reached from both buttons, a match or an error.
        isCancelable = false
        val binding = FingerprintDialogBinding.inflate(inflater, container, false)
        binding.fingerprintHint.text = translator.translate("event_lock.label.touch_sensor")
        binding.cancel.text = translator.translate("general.cancel")
        binding.cancel.setOnClickListener { hide() }
        binding.useMasterButton.text = translator.translate("event_lock.label.password")
        binding.useMasterButton.setOnClickListener { hide() }
        val manager = FingerprintCallbackHandler.FingerprintManagerWrapper(
            requireContext().getSystemService(FingerprintManager::class.java)
        ).manager
        handler = FingerprintCallbackHandler(manager, binding.fingerprintIcon, binding.fingerprintHint, this, 0.toByte())
        // Without sensor hardware or an enrolled finger, the alert text shows instead and onResume
        // never starts a scan.
        if (canAuthenticate()) {
            binding.noFingerprintAlertTextView.visibility = View.GONE
        } else {
            binding.noFingerprintAlertTextView.text = translator.translate("app_lock.error.fingerprint_setup_android")
            binding.noFingerprintAlertTextView.visibility = View.VISIBLE
        }
        return binding.root
    }

    private fun canAuthenticate(): Boolean {
        val manager = handler?.fingerprintManager ?: return false
        return manager.isHardwareDetected && manager.hasEnrolledFingerprints()
    }

    override fun onResume() {
        super.onResume()
        val handler = handler ?: return
        if (canAuthenticate()) {
            // A new signal on every resume, since a cancelled CancellationSignal stays cancelled
            // and cannot serve a new scan.
            val signal = CancellationSignal()
            handler.cancellationSignal = signal
            handler.isCancelled = false
            handler.fingerprintManager.authenticate(null, signal, 0, handler, null)
            handler.iconView.setImageResource(R.drawable.ic_fp_40px)
        }
    }

    override fun onPause() {
        // Cancelled before the fragment pauses, so no scan keeps running while the dialog is off
        // screen; onResume starts a fresh one.
        stopListening()
        super.onPause()
    }

    private fun stopListening() {
        val handler = handler ?: return
        // Runs only while a signal is set, so a second stop, such as hide after onPause, does
        // nothing.
        handler.cancellationSignal?.let {
            handler.isCancelled = true
            it.cancel()
            handler.cancellationSignal = null
        }
    }

    fun hide() {
        stopListening()
        dismissAllowingStateLoss()
    }

    /** The fingerprint matched: the stored event lock is opened and the lock screen closes. */
    override fun onAuthenticated() {
        val stored = EventPinLock.loadStoredEvent()
        if (stored != null) {
            stored.setLocked(false)
            EventPinLock.storeEvent(stored)
        }
        PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext).edit()
            .putInt("eventLeftAttempts", -1).apply()
        // Read before hide() so the parent is taken while this dialog is still attached to it; a
        // parent that is not an EventLockView gets no call.
        val lockView = parentFragment as? EventLockContract.EventLockView
        hide()
        lockView?.hideView()
    }

    /** The sensor gave up (for example, too many tries): the user enters the event's code instead. */
    override fun onError() {
        hide()
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "fingerprint_dialog")
    }

    companion object {
        @JvmStatic
        fun newInstance(): EventFingerprintDialog = EventFingerprintDialog()
    }
}
