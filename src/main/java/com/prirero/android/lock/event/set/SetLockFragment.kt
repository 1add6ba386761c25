/*
 * Collects a new code twice and hands both entries to EventLockPasswordPresenter, which answers
 * through the LockView calls: clearErrors and showError mark the fields, showToastMessage reports,
 * and hideView ends the dialog. Title, subtitle and keyboard come from the current event's
 * eventLockProperties when an event is loaded; otherwise the layout's own texts and input types
 * stay.
 */
package com.prirero.android.lock.event.set

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.prirero.android.databinding.FragmentLockNewBinding
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import common.EventLockContract
import common.EventLockPasswordPresenter
import o.AppLockManager
import o.CrashReportsFeature
import o.LocalizedTranslator
import o.Timestamps
import o.eventLockProperties

/**
 * Asks the user to set the lock code of an event that requires one (shown by
 * EventPinLock as "event_lock_fragment"); it can't be dismissed without a code.
 */
class SetLockFragment : DialogFragment(), EventLockContract.LockView {

    private var binding: FragmentLockNewBinding? = null
    private lateinit var presenter: EventLockContract.Presenter
    private val translator = LocalizedTranslator.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar)
        // Back presses and outside taps don't close it; within this class only hideView dismisses
        // it.
        isCancelable = false
        // Created in onCreate, which runs before onCreateView, so the OK listener below never
        // meets an uninitialized lateinit.
        presenter = EventLockPasswordPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLockNewBinding.inflate(inflater, container, false)
        this.binding = binding
        val eventApiClient = CrashReportsFeature.getEventApiClient()
        if (eventApiClient.hasEvent()) {
            val event = eventApiClient.event
            event.eventLockProperties?.let { properties ->
                binding.lockTitle.text = translator.translate(properties.lockTitle)
                binding.lockDescription.text = translator.translate(properties.lockSubtitle)
                // For a PIN lock both fields take a numeric password keyboard; any other type, or
                // an event without properties, keeps the layout's input type.
                if (LockType.fromValue(properties.lockType) == LockType.PIN) {
                    val digits = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    binding.password.inputType = digits
                    binding.passwordConfirm.inputType = digits
                }
            }
        }
        binding.passwordTextInputLayout.hint = translator.translate("event_lock.label.password")
        binding.passwordConfirmTextInputLayout.hint = translator.translate("event_lock.label.password_confirm")
        binding.okButton.setOnClickListener {
            presenter.submitPassword(
                binding.password.text?.toString() ?: "",
                binding.passwordConfirm.text?.toString() ?: ""
            )
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be freed; the ?. calls below then turn late presenter
        // callbacks into no-ops.
        binding = null
    }

    override fun clearErrors() {
        binding?.passwordTextInputLayout?.error = null
        binding?.passwordConfirmTextInputLayout?.error = null
    }

    override fun showError(type: LockFieldType, message: String) {
        when (type) {
            // Only CONFIRM_PASSWORD goes to the second field; every other field type marks the
            // first.
            LockFieldType.CONFIRM_PASSWORD -> binding?.passwordConfirmTextInputLayout?.error = message
            else -> binding?.passwordTextInputLayout?.error = message
        }
    }

    override fun showToastMessage(message: String) {
        // No toast is shown once the fragment has no context.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /** The code is set (and saved): as the app lock's set-code screen does, the lock counts as passed and waiting work runs. */
    override fun hideView() {
        Timestamps.mark("appLockTime")
        AppLockManager.getInstance().onUnlocked()
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SetLockFragment = SetLockFragment()
    }
}
