/*
 * Turns the back-end response to an email activation request into the next screen for
 * ActivationPagePresenter. onSuccess branches three ways. Account activation goes to the
 * confirmation screen with account-login text keys. A standard response with a non-empty form goes
 * to the activation form, and one without a form goes to the confirmation screen with email-login
 * keys. Each branch tracks a success and restores the button and progress bar before navigating.
 * onError and onSystemMessage run the base handling first, then pass the failure to the presenter.
 */
package app

import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.analytics.properties.LoginProperty
import java.util.HashMap

class EmailActivationCallback internal constructor(private val presenter: ActivationPagePresenter) : CallbackTask<DsEmailActivationResponse>() {

    /**
     * Reads presenter.isAccountActivation and presenter.activationType, both set in start, so the
     * presenter must have started.
     */
    override fun onSuccess(backEndResponse: DsEmailActivationResponse) {

        // process response
        if (presenter.isAccountActivation) {
            // account activation: go straight to confirmation page
            val temporaryPinToken = backEndResponse.token

            presenter.trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)

            // build bundle, add required args
            val bundle = ActivationPagePresenter.newBundle()
            // Each text uses the activation type's own value when present and otherwise a fixed
            // account_login_screen key, and both pass through presenter.localize.
            bundle.putString(
                "title",
                presenter.localize(presenter.activationType.confirmationTitle ?: "activation.account_login_screen.confirmation_title"),
            )
            bundle.putString(
                "message",
                presenter.localize(presenter.activationType.confirmationText ?: "activation.account_login_screen.confirmation_text"),
            )
            // The address is read again from the input field when the response arrives, not taken
            // from the value that was sent.
            bundle.putString("user_email", presenter.view.getEmailInputValue())
            bundle.putString(
                "button_text",
                presenter.localize(presenter.activationType.confirmationOpenEmailButton ?: "activation.account_login_screen.confirmation_open_email_button"),
            )
            bundle.putString(
                "question_text",
                presenter.localize(presenter.activationType.confirmationSecondaryText ?: "activation.account_login_screen.confirmation_secondary_text"),
            )
            bundle.putString(
                "resend_text",
                presenter.localize(presenter.activationType.confirmationSecondaryButtonTitle ?: "activation.account_login_screen.confirmation_secondary_button_title"),
            )
            // Uses the same key that ActivationPagePresenter.start reads to choose the account
            // flow.
            bundle.putBoolean("is_account_activation", true)
            bundle.putString("temporary_pin_token", temporaryPinToken)
            // An empty map is stored under form_values_arg, since no form is filled in on this
            // path.
            val hashMap: HashMap<String, String> = HashMap()
            bundle.putSerializable("form_values_arg", hashMap)

            presenter.view.showButton()
            presenter.view.hideProgressBar()

            presenter.view.showActivationSuccess(bundle)

            // Returning here keeps the Standard tracking below from also running.
            return
        }

        presenter.trackActivation(ActivationInfo.Type.Standard, LoginProperty.State.Ok, null)

        // A response with, say, 2 form entries goes to showActivationForm; one with 0 goes
        // straight to confirmation.
        if (backEndResponse.form.size > 0) {
            // wrap up the bundle with all necessary arguments for the ActivationForm
            val emailUserShortCode = presenter.view.getEmailInputValue()

            val bundle = ActivationPagePresenter.newBundle()
            // The whole response is passed as a Parcelable. The input is stored under
            // email_user_arg whether it is an address or a short code.
            bundle.putParcelable(
                "email_activation_response_arg",
                backEndResponse,
            )
            bundle.putSerializable("email_user_arg", emailUserShortCode)

            presenter.view.showButton()
            presenter.view.hideProgressBar()

            presenter.view.showActivationForm(bundle)

        } else {
            // address-based activation: no form, so bypass it and go straight to confirmation page
            val temporaryPinToken = backEndResponse.token

            // build bundle, add required args
            val bundle = ActivationPagePresenter.newBundle()
            // Same bundle layout as the account branch, but the fallbacks use email_login_screen
            // keys and the flag below is false.
            bundle.putString(
                "title",
                presenter.localize(presenter.activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title"),
            )
            bundle.putString(
                "message",
                presenter.localize(presenter.activationType.confirmationText ?: "activation.email_login_screen.confirmation_text"),
            )
            bundle.putString("user_email", presenter.view.getEmailInputValue())
            bundle.putString(
                "button_text",
                presenter.localize(presenter.activationType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button"),
            )
            bundle.putString(
                "question_text",
                presenter.localize(presenter.activationType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text"),
            )
            bundle.putString(
                "resend_text",
                presenter.localize(presenter.activationType.confirmationSecondaryButtonTitle ?: "activation.email_login_screen.confirmation_secondary_button_title"),
            )
            bundle.putBoolean("is_account_activation", false)
            bundle.putString("temporary_pin_token", temporaryPinToken)
            val hashMap: HashMap<String, String> = HashMap()
            bundle.putSerializable("form_values_arg", hashMap)

            presenter.view.showButton()
            presenter.view.hideProgressBar()

            presenter.view.showActivationSuccess(bundle)
        }
    }

    /**
     * After the base handling, onFailed calls onActivationError with null, so no back-end dialog
     * appears but a failed attempt is still tracked.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        ActivationPagePresenter.onFailed(presenter)
    }

    /**
     * The exception is passed through, and the presenter shows the back-end dialog only when it is
     * non-null.
     */
    override fun onSystemMessage(exception: BackEndTask.BackEndException?) {
        super.onSystemMessage(exception)
        presenter.onActivationError(exception)
    }

}
