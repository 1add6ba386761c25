/*
 * Sets a new password from a password-reset link. The token argument goes to
 * ResetPasswordPresenterImpl in onCreate, and the shared password page supplies the fields,
 * watchers and button. Each password change is scored by the password data model before its score
 * reaches the presenter, while confirmation changes and button taps go to the presenter directly.
 * The presenter's answers either open the login landing page or show an error dialog.
 */
package com.prirero.android.activation.accountlogin.resetpassword

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.activation.accountlogin.AccountPasswordPageFragment
import com.prirero.android.databinding.FragmentAccountLoginCreationBinding
import com.prirero.android.models.result.NetworkResult
import o.DataModels
import o.ResetPasswordContract
import o.ResetPasswordPresenterImpl

/**
 * The page that sets an account's new password, opened by a password-reset link with its token
 * ([RESET_PASSWORD_TOKEN_ARG]): the new password, its strength as the directory scores it and its
 * confirmation; once saved, the account login follows (ResetPasswordPresenterImpl). Its layout is the
 * sign-up page's, the title and subtitle above the fields.
 */
class ActivationAccountResetPasswordFragment : AccountPasswordPageFragment(), ResetPasswordContract.ResetPasswordView {

    private lateinit var presenter: ResetPasswordContract.ResetPasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing token becomes an empty string and is handed on as it is.
        presenter = ResetPasswordPresenterImpl(arguments?.getString(RESET_PASSWORD_TOKEN_ARG).orEmpty(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflatePage(inflater, container)
        // The title and description are views made here and appended to formContainer, which is
        // set vertical so they stack; the base class gets them as its title and description.
        binding.formContainer.orientation = LinearLayout.VERTICAL
        val title = TextView(binding.formContainer.context)
        val description = TextView(binding.formContainer.context)
        binding.formContainer.addView(title)
        binding.formContainer.addView(description)
        titleTextView = title
        descriptionTextView = description
        return binding.root
    }

    override fun onPasswordTyped(password: String) {
        checkStrength(password)
    }

    override fun onConfirmationTyped(confirmation: String) {
        presenter.onPasswordConfirmationChanged()
    }

    override fun submit() {
        presenter.submit()
    }

    override fun start() {
        presenter.bindTexts()
    }

    /** The directory scores the new password; its score goes to the presenter with the match check. */
    private fun checkStrength(password: String) {
        // A blank password, such as all spaces, makes no request; only the confirmation check is
        // refreshed.
        if (password.isBlank()) {
            presenter.onPasswordConfirmationChanged()
            return
        }
        // Each keystroke starts a new observation tied to viewLifecycleOwner, so it ends with the
        // view. Other result states are ignored, and an error falls back to the confirmation check
        // alone.
        DataModels.passwordDataModel().checkPasswordStrength(password).observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> presenter.onPasswordInputChanged(result.data.score)
                is NetworkResult.Error -> presenter.onPasswordConfirmationChanged()
                else -> {}
            }
        }
    }

    /** The new password is saved: the account login follows, with nothing to go back to. */
    override fun showAccountLoginFragment() {
        showFragment(R.id.to_fragment_activation_account_login_landing, null, false, true)
    }

    override fun showErrorDialog(title: String, text: String, buttonText: String) {
        // The dialog's button only closes it; the page stays as it was.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        /** The token of the password-reset link (AccountLoginPasswordRecoveryIntent.resetPasswordToken). */
        const val RESET_PASSWORD_TOKEN_ARG = "reset_password_token"
    }
}
