/*
 * Runs the password recovery screen. It fills the view with localized texts for the account login
 * activation type, and enables the button only while the email input is non-blank. On click it
 * checks connectivity and email format, then hands the input and the stored token to the inherited
 * resetPassword. The onResume and onPause overrides restore the button. Then onResume passes a
 * Bundle of confirmation texts to the view, and onPause shows an error toast.
 */
package app

import android.os.Bundle
import android.util.Patterns

import com.prirero.android.models.ActivationInfo
import core.ActivationService
import core.activationService

class RecoverPasswordPresenter private constructor(
    private val email: String,
    private val token: String,
    override val view: RecoverPasswordContract.View,
    dependencies: ActivationService
) : BaseActivationPresenter(view, dependencies),
    RecoverPasswordContract.Presenter {

    /**
     * Resolved once per presenter; its optional labels override the default localization keys used
     * below.
     */
    private val activationType = findActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Public entry point that pulls the activation service from ServiceLocator instead of taking
     * it as an argument.
     */
    constructor(email: String, token: String, view: RecoverPasswordContract.View) : this(
        email = email,
        token = token,
        view = view,
        dependencies = ServiceLocator.activationService()
    )

    /**
     * Puts the view in its idle state with the email prefilled, so the button starts enabled even
     * before any edit.
     */
    override fun start() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText("account.account_reset_password.title".localize())
        view.displayDescriptionText("account.account_reset_password.subtitle".localize())
        view.displayEmailInputHint("activation.account_login_screen.email_placeholder".localize())
        // Only continueLabel is localized when present; otherwise the default continue key is
        // localized instead.
        view.displayButtonText(activationType.continueLabel?.localize() ?: "instantiation.continue_button_title".localize())
    }

    override fun onEmailChanged(msg: String) {
        // Whitespace-only input counts as blank, so "  " disables the button.
        if (!msg.isBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * When offline, the format check is skipped and only the no-internet dialog is shown.
     */
    override fun onButtonClicked() {
        if (isOnline()) {
            var isValid = true

            if (!Patterns.EMAIL_ADDRESS.matcher(view.getEmailInputValue()).matches()) {
                view.showErrorOnEmailInputField("account.email.invalid".localize())
                isValid = false
            }

            if (isValid) {
                // Hiding the button before the request stops a second click from sending another
                // reset while the progress bar shows.
                view.hideButton()
                view.showProgressBar()
                resetPassword(view.getEmailInputValue(), token)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    // Reset request succeeded: show the confirmation screen.
    override fun onResume() {
        view.hideProgressBar()
        view.showButton()
        val extras = Bundle()
        // Each text localizes the activation type's key when set, or else a default key; the
        // result is localized either way.
        extras.putString("title", (activationType.passwordResetConfirmationTitle ?: "activation.account_login_screen.password_reset.confirmation_title").localize())
        extras.putString("message", (activationType.passwordResetConfirmationText ?: "activation.account_login_screen.password_reset.confirmation_text").localize())
        // Carries the current input value, the address the reset was sent to.
        extras.putString("user_email", view.getEmailInputValue())
        extras.putString("button_text", (activationType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button").localize())
        extras.putString("question_text", (activationType.passwordResetConfirmationSecondaryText ?: "activation.account_login_screen.password_reset.confirmation_secondary_text").localize())
        extras.putString("resend_text", (activationType.passwordResetConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title").localize())
        // Tells the confirmation screen that it was opened from password recovery.
        extras.putBoolean("is_recover_password", true)
        view.showRecoverSuccess(extras)
    }

    // Reset request failed.
    override fun onPause() {
        view.hideProgressBar()
        view.showButton()
        // This message is a literal and does not go through localize().
        view.showToastMessage("Error, check your email and try again :(")
    }
}
