/*
 * Shows the event's code entry and routes it to EventLockPresenterImpl, which answers through the
 * EventLockView calls. showError marks the field, showFingerprintDialogOnResume and
 * disableFingerprintAuth decide whether EventFingerprintDialog opens on resume, hideView ends the
 * lock, and showEventList leaves the event. Without a loaded event that has eventLockProperties,
 * no presenter exists and the field does nothing.
 */
package com.prirero.android.lock.event.show

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.databinding.FragmentLockNewBinding
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.lock.event.fingerprint.EventFingerprintDialog
import com.prirero.android.lock.data.LockType
import o.AppLockManager
import o.CrashReportsFeature
import o.EventLockContract
import o.EventLockPresenterImpl
import o.LocalizedTranslator
import o.EventPinLock
import o.Timestamps
import o.eventLockProperties

/**
 * The event's lock screen (shown by EventPinLock as "event_lock_fragment"): the user enters the
 * code set for the event, or uses the fingerprint when the lock allows it.
 */
class ShowLockFragment : DialogFragment(), EventLockContract.EventLockView {

    private var binding: FragmentLockNewBinding? = null
    private var presenter: EventLockContract.EventLockPresenter? = null
    private val translator = LocalizedTranslator.getInstance()
    private var showFingerprintOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar)
        isCancelable = false
        val eventApiClient = CrashReportsFeature.getEventApiClient()
        if (eventApiClient.hasEvent() && eventApiClient.event.eventLockProperties != null) {
            // The presenter exists only when an event with lock properties is loaded; every later
            // call goes through presenter?., so without one a submit only clears the error.
            presenter = EventLockPresenterImpl(EventPinLock, eventApiClient.event, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLockNewBinding.inflate(inflater, container, false)
        this.binding = binding
        // The layout is shared with SetLockFragment; unlocking needs one entry, so the confirm
        // field is hidden.
        binding.passwordConfirmTextInputLayout.visibility = View.GONE
        val eventApiClient = CrashReportsFeature.getEventApiClient()
        val properties = if (eventApiClient.hasEvent()) eventApiClient.event.eventLockProperties else null
        if (properties != null) {
            binding.lockTitle.text = translator.translate(properties.lockTitle)
            binding.lockDescription.text = translator.translate(properties.lockSubtitle)
            if (LockType.fromValue(properties.lockType) == LockType.PIN) {
                binding.password.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            }
        }
        binding.passwordTextInputLayout.hint = translator.translate("event_lock.label.password")
        binding.okButton.setOnClickListener { submit() }
        // The keyboard's Done key submits too; returning true marks that action handled, while
        // other actions return false and keep their default handling.
        binding.password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                true
            } else {
                false
            }
        }
        // onCreateView runs before onResume, so a showFingerprintDialogOnResume call made during
        // these presenter calls takes effect on this resume.
        presenter?.loadLeftAttempts()
        presenter?.checkFingerprint()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The tag matches the one EventFingerprintDialog.show uses, so a dialog still held by the
        // child fragment manager after a pause is not opened a second time.
        if (showFingerprintOnResume && childFragmentManager.findFragmentByTag("fingerprint_dialog") == null) {
            EventFingerprintDialog.newInstance().show(childFragmentManager)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun submit() {
        // Cleared before each try so a message left from the previous try does not stay under a
        // new one.
        binding?.passwordTextInputLayout?.error = null
        presenter?.onPasswordSubmitted(binding?.password?.text?.toString() ?: "")
    }

    override fun showFingerprintDialogOnResume(show: Boolean) {
        showFingerprintOnResume = show
    }

    override fun disableFingerprintAuth() {
        showFingerprintOnResume = false
    }

    /** The lock is passed (the right code or fingerprint): the time is kept as the last unlock and waiting work runs. */
    override fun hideView() {
        Timestamps.mark("appLockTime")
        AppLockManager.getInstance().onUnlocked()
        dismissAllowingStateLoss()
    }

    /** Out of attempts: the event's data is gone, so the app goes back to the event list. */
    override fun showEventList() {
        val activity = activity ?: return
        // Wrapped in runOnUiThread so a caller on another thread can still navigate and dismiss.
        activity.runOnUiThread {
            val host = activity.supportFragmentManager.primaryNavigationFragment
            if (host != null) {
                // Popping up to nav_graph inclusive empties the back stack, so back cannot return
                // to the event's screens.
                val navOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
                NavHostFragment.findNavController(host)
                    .navigate(EventListFragment.navDirection(openFromEventLock = true), navOptions)
            }
            // Runs even when no navigation host is found; a missing activity skips both steps.
            dismissAllowingStateLoss()
        }
    }

    override fun showError(message: String) {
        binding?.passwordTextInputLayout?.error = message
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShowLockFragment = ShowLockFragment()
    }
}
