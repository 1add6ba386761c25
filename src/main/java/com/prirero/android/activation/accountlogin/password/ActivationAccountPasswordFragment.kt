/*
 * Asks for an existing account's password. AccountLoginPresenter is built in onCreate from the two
 * e-mail arguments, and presenter.init fills the view from onCreateView once the password field
 * exists. Between onStart and onStop, the button, the forgotten-password label and the password
 * field are wired up. Typing signals the presenter, which reads the value back through
 * getPasswordInputValue, and clicks end in handleClick. The presenter answers through the View
 * methods, including opening the recover page with the e-mail.
 */
package com.prirero.android.activation.accountlogin.password

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputEditText
import com.honda.travelhq.R
import com.prirero.android.activation.accountlogin.recoverpassword.ActivationAccountRecoverPasswordFragment
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentActivationPageAccountLoginBinding
import o.AccountLoginContract
import o.AccountLoginPresenter
import o.DefaultAndroidInfoProvider

/**
 * The password page of an existing account (arguments: the account's e-mail, [ACCOUNT_EMAIL_ARG],
 * and the HLO e-mail, [HLO_EMAIL_ARG]); the forgotten password label leads to the recover page.
 */
class ActivationAccountPasswordFragment : ActivationPageFragment(), AccountLoginContract.View {

    private lateinit var presenter: AccountLoginContract.Presenter
    /**
     * Assigned in onCreateView, before presenter.init and every listener use it.
     */
    private lateinit var binding: FragmentActivationPageAccountLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string rather than null.
        presenter = AccountLoginPresenter(
            arguments?.getString(HLO_EMAIL_ARG) ?: "",
            arguments?.getString(ACCOUNT_EMAIL_ARG) ?: "",
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentActivationPageAccountLoginBinding.inflate(inflater, container, false)
        titleTextView = binding.title
        descriptionTextView = binding.description
        button = binding.nextButton
        if (binding.password.editText == null) {
            val password = TextInputEditText(binding.password.context)
            password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.password.addView(password)
        }
        // Called after the password field is ensured, so the presenter's hint and label texts have
        // views to land in.
        presenter.init()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Both clicks go through the checked listener, which ends in handleClick.
        val listener = DefaultAndroidInfoProvider.Companion(this)
        binding.nextButton.setOnClickListener(listener)
        binding.forgotPassword.setOnClickListener(listener)
        // Added here and removed in onStop, so a page that starts again does not stack a second
        // watcher.
        binding.password.editText?.addTextChangedListener(passwordWatcher)
    }

    override fun onStop() {
        binding.password.editText?.removeTextChangedListener(passwordWatcher)
        super.onStop()
    }

    /**
     * Property initialisers run when the fragment is constructed, so this watcher exists before
     * onStart even though it is declared below it.
     */
    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Only a signal: no text is passed, and the presenter reads the value through
            // getPasswordInputValue.
            presenter.onPasswordInputValueChanged()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Returns an empty string when the field has no edit text.
     */
    override fun getPasswordInputValue(): String = binding.password.editText?.text?.toString() ?: ""

    override fun displayPasswordInputHint(passwordInputHint: String) {
        binding.password.hint = passwordInputHint
    }

    override fun displayForgotPasswordText(forgotPasswordText: String) {
        binding.forgotPassword.text = forgotPasswordText
    }

    override fun showForgotPasswordText() {
        binding.forgotPassword.visibility = View.VISIBLE
    }

    override fun hideForgotPasswordText() {
        binding.forgotPassword.visibility = View.GONE
    }

    override fun showErrorOnPasswordInputField(errorMessage: String) {
        binding.password.isErrorEnabled = true
        binding.password.error = errorMessage
    }

    override fun showRecoverPasswordFragment(email: String) {
        showFragment(
            R.id.to_fragment_account_recover_password,
            bundleOf(ActivationAccountRecoverPasswordFragment.USER_EMAIL_ARG to email),
            true,
            false
        )
    }

    companion object {
        /**
         * Keys of the arguments bundle; the login landing page fills both with the same e-mail.
         */
        const val ACCOUNT_EMAIL_ARG = "user_email"
        const val HLO_EMAIL_ARG = "hlo_email"

        /** The forgotten password label opens the recover page; the button logs in once enabled. */
        @JvmStatic
        fun handleClick(fragment: ActivationAccountPasswordFragment, view: View) {
            // The forgotten-password label works even while the button is disabled; any other view
            // counts as the button and does nothing until it is enabled.
            if (view.id == R.id.forgot_password) {
                fragment.presenter.onForgotPasswordLabelClick()
            } else if (fragment.isButtonEnabled) {
                fragment.presenter.onButtonClick()
            }
        }
    }
}
