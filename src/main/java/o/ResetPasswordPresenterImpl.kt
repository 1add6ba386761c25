/*
 * Drives a password-reset page. bindTexts fills in localized labels and starts with the button
 * disabled. Each edit to either password field checks the fields again and enables or disables the
 * button. submit sends the new password for the username given to the constructor and observes the
 * returned result with the view's lifecycle owner. A successful response with ok set restores the
 * button and opens the account login fragment. An error, or a response with ok unset, shows a
 * localized failure dialog instead.
 */
package o

import androidx.lifecycle.Observer
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import core.ActivationPagePresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResetPasswordPresenterImpl(
    private val username: String,
    override val view: ResetPasswordContract.ResetPasswordView,
) : ActivationPagePresenter(
    view
), ResetPasswordContract.ResetPasswordPresenter {


    /**
     * The observer is built on first use, and that one instance is passed to every observe call
     * made by submit.
     */
    private val resultObserver: Observer<NetworkResult<*>> by lazy {
        Observer { result ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    // A Success result must carry a DsAccountLoginRecoveryResponse, and its ok
                    // flag decides whether the page moves on or fails.
                    if ((result.data as DsAccountLoginRecoveryResponse).ok) {
                        view.hideProgressBar()
                        view.showButton()
                        view.showAccountLoginFragment()
                    } else {
                        showRecoverFailed()
                    }
                }

                is NetworkResult.Error -> {
                    common.ErrorLogger.log(result.exception)
                    showRecoverFailed()
                }

                is NetworkResult.Loading -> {
                    // Loading only logs a message, because submit has already shown the progress
                    // bar.
                    common.ErrorLogger.log("changing password...")
                }
            }
        }
    }

    override fun bindTexts() {
        view.hideProgressBar()
        view.disableButton()
        view.displayTitleText(
            Localization.get("account.account_reset_password.title") ?: ""
        )

        view.displayDescriptionText(
            Localization.get("account.account_reset_password.subtitle") ?: ""
        )

        view.displayPasswordInputHint(
            Localization.get("account.account_reset_password.password") ?: ""
        )

        view.displayPasswordConfirmationInputHint(
            Localization.get("account.account_reset_password.confirm_password") ?: ""
        )

        view.displayPasswordConfirmNotMatch(
            Localization.get("account.account_reset_password.confirm_password_match") ?: ""
        )

        view.displayButtonText(
            Localization.get("account.account_reset_password.save_password") ?: ""
        )
    }

    override fun showMessage(message: String) {
        ServiceLocator.scope.launch {
            // The toast appears 500 ms after the call, on a coroutine in ServiceLocator.scope, so
            // showMessage returns at once.
            delay(SHOW_SNACKBAR_MESSAGE_DELAY_IN_MILLS)
            view.showToastMessage(message)
        }
    }

    override fun onPasswordInputChanged(integer: Int?) {
        showPasswordStrength(integer)
        validatePasswords()
    }

    override fun onPasswordConfirmationChanged() {
        validatePasswords()
    }

    private fun validatePasswords() {
        val passwordInput = view.getPasswordInputValue()
        val passwordConfirmation = view.getPasswordConfirmationInputValue()

        var validPasswordsMatch = true
        // A blank confirmation counts as a mismatch even when the password is also blank, so two
        // empty fields keep the button disabled.
        if (passwordConfirmation.isBlank() || !passwordConfirmation.contentEquals(passwordInput)) {
            validPasswordsMatch = false
            // This fixed message replaces the localized mismatch text that bindTexts set.
            view.displayPasswordConfirmNotMatch("Passwords must match")
        } else {
            view.displayPasswordConfirmMatch("Match")
        }

        if (validPasswordsMatch) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun submit() {
        // The button stays hidden until showButton restores it on success or through
        // showRecoverFailed, so it cannot be pressed again while the request is running.
        view.hideButton()
        view.showProgressBar()
        DataModels.passwordDataModel().changePassword(
            username,
            view.getPasswordInputValue(),
        ).observe(
            view.getLifecycleOwner(),
            resultObserver,
        )
    }

    /**
     * Both the error result and a response with ok unset end here, which resets the page so the
     * user can try again.
     */
    fun showRecoverFailed() {
        view.hideProgressBar()
        view.showButton()
        view.showErrorDialog(
            title = Localization.get("account.recover_failed.title") ?: "",
            text = Localization.get("account.recover_failed.text") ?: "",
            buttonText = Localization.get("account.recover_failed.button") ?: "",
        )
    }

    companion object {
        private const val SHOW_SNACKBAR_MESSAGE_DELAY_IN_MILLS = 500L //0.5 seconds
    }
}
