/*
 * Drives the account sign-up form. load fills labels from the account-login activation info and
 * leaves the button visible but disabled. Each input callback ends in validateForm, which turns
 * the button on or off. submit hides the button, shows progress, stores the legal acceptances and
 * observes the sign-up result with resultListener. The listener routes to showAuthFailed or
 * showSignUpSuccess, and both of those bring the button back and hide progress.
 */
package app

import android.os.Bundle
import com.prirero.android.R
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import androidx.lifecycle.Observer
import core.ActivationService
import core.activationService
import kotlinx.coroutines.delay
import o.AppConfig
import o.DataModels
import kotlinx.coroutines.launch

class AccountSignUpPresenter private constructor(
    private val name: String,
    private val email: String,
    private val screen: AccountSignUpContract.Screen,
    dependencies: ActivationService,
) : BaseActivationPresenter(screen, dependencies), AccountSignUpContract.Actions {

    /**
     * Takes ActivationService from ServiceLocator, so callers pass only name, email and screen.
     */
    constructor(
        name: String,
        email: String,
        screen: AccountSignUpContract.Screen,
    ) : this(name, email, screen, ServiceLocator.activationService())

    /**
     * Looked up once at construction; every label, notices HTML and the legal-consent flag come
     * from it.
     */
    private val activationInfo = findActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Lazy, so it is built on the first submit and the same instance is passed to every later
     * observe call.
     */
    private val resultListener by lazy {
        Observer<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    AppLog.debug("account sing up...")
                }

                is NetworkResult.Error -> {
                    AppLog.error(result.exception)
                    showAuthFailed()
                }

                is NetworkResult.Success<*> -> {
                    // Success data must be a DsAccountLoginSignUpResponse; any other type makes
                    // this cast throw ClassCastException.
                    val response = result.data as DsAccountLoginSignUpResponse

                    // A response with ok false gets the same handling as a network error.
                    if (response.ok) {
                        showSignUpSuccess()
                    } else {
                        showAuthFailed()
                    }
                }
            }
        }
    }

    override fun load() {
        // Policies are reset and offered only when requireLegalConsent is false; an empty list is
        // never passed to the screen.
        if (!activationInfo.requireLegalConsent) {
            resetLegalRequirements()
            if (prireRoPolicies().isNotEmpty()) {
                screen.addPrireRoPolicies(prireRoPolicies())
            }
        }
        // Each text pairs the configured value with a translation key, and both are passed to
        // localize.
        screen.displayPasswordInputHint(
            localize(
                activationInfo.passwordLabel,
                "activation.account_login_screen.password_label",
            ),
        )
        screen.displayPasswordConfirmationInputHint(
            localize(
                activationInfo.confirmPasswordLabel,
                "activation.account_login_screen.confirm_password_label",
            ),
        )
        screen.displayPasswordConfirmNotMatch(
            localize(
                activationInfo.hintPasswordKey,
                "activation.account_login_screen.hint_password_match",
            ),
        )
        screen.displayButtonText(
            localize(
                activationInfo.signUpButtonTitle,
                "activation.account_login_screen.signup_button_title",
            ),
        )
        // The button starts disabled until validateForm finds matching passwords.
        screen.hideProgressBar()
        screen.showButton()
        screen.disableButton()
        // Null or empty notices show nothing. The i18n data comes from BaseActivationPresenter's
        // own activationInfo, not from this class's field.
        activationInfo.noticesHtml?.let { notices ->
            if (notices.isNotEmpty()) {
                val safeNotices = translations.localizeFrom(
                    notices,
                    BaseActivationPresenter.activationInfo.i18n,
                )
                screen.showNoticesHtml(safeNotices)
            }
        }
    }

    /**
     * Retry only re-runs validation and sends no request.
     */
    override fun onRetry() {
        validateForm()
    }

    /**
     * The button stays hidden until showAuthFailed or showSignUpSuccess shows it again.
     */
    override fun submit() {
        screen.hideButton()
        screen.showProgressBar()
        storeAcceptedLegalRequirements()
        // Sends the email given at construction and the password field; the confirmation field is
        // not sent.
        DataModels.accountDataModel()
            .signUp(email, screen.getPasswordInputValue(), currentBrandId(), AppConfig.getInstance().scheme())
            .observe(screen.getLifecycleOwner(), resultListener)
    }

    override fun onPasswordEntered(value: String) {
        // A blank value skips the strength check and validates right away.
        if (value.isBlank()) {
            screen.displayPasswordDescription(
                "The password must be at least 5 characters long",
                R.color.custom_red_error,
            )
            validateForm()
        } else {
            // Each non-blank input starts its own job and none is cancelled. With fast typing,
            // several checks run, each 500 ms after its own input.
            ServiceLocator.scope.launch {
                // Short pause before the password is applied and the form re-checked
                delay(500)
                checkPasswordStrength(value)
                validateForm()
            }
        }
    }

    override fun onConfirmChanged(value: String) {
        validateForm()
    }

    fun validateForm() {
        // When requireLegalConsent is true, this check counts as passed here.
        val legalRequirementsAccepted = if (!activationInfo.requireLegalConsent) {
            areAllLegalRequirementsAccepted()
        } else {
            true
        }

        val password = screen.getPasswordInputValue()
        val passwordConfirmation = screen.getPasswordConfirmationInputValue()

        // A blank confirmation never matches, so two empty fields keep the button off. For
        // example, "abc12" and "abc12" show "Match" and enable the button if the legal check
        // passes, while "abc12" and "abc1" disable it.
        val isPasswordEnabled = if (passwordConfirmation.isBlank().not() && passwordConfirmation.contentEquals(password)) {
            screen.displayPasswordConfirmMatch("Match")
            true
        } else {
            screen.displayPasswordConfirmNotMatch("Passwords must match")
            false
        }
        if (legalRequirementsAccepted && isPasswordEnabled) {
            screen.enableButton()
        } else {
            screen.disableButton()
        }
    }

    /**
     * The score, which may be null, is only displayed; the button still depends only on the match
     * and legal checks.
     */
    override fun onPasswordScore(
        value: Int?,
    ) {
        showPasswordStrength(value)
        validateForm()
    }

    /**
     * Tracks the login as Ko with the AccountLogin type, shows the translated error dialog, then
     * restores the button so the user can try again.
     */
    private fun showAuthFailed() {
        trackLogin(
            ActivationInfo.Type.AccountLogin,
            LoginProperty.State.Ko,
            null,
        )
        screen.showErrorDialog(
            translations.translate("account.auth_failed.title"),
            translations.translate("account.auth_failed.text"),
            translations.translate("account.auth_failed.button"),
        )
        screen.showButton()
        screen.hideProgressBar()
    }

    private fun showSignUpSuccess() {
        trackLogin(
            ActivationInfo.Type.AccountLogin,
            LoginProperty.State.Ok,
            null,
        )
        // Carries the confirmation texts, the user's email, an account-activation flag set to true
        // and an empty form-values map to the success screen.
        val model = Bundle().apply {
            putString(
                "title",
                localize(
                    activationInfo.signUpConfirmationTitle,
                    "activation.account_login_screen.sign_up_confirmation_title",
                ),
            )
            putString(
                "message",
                localize(
                    activationInfo.signUpConfirmationText,
                    "activation.account_login_screen.sign_up_confirmation_text",
                ),
            )
            putString(
                "button_text",
                localize(
                    activationInfo.signUpConfirmationOpenEmailButton,
                    "activation.account_login_screen.sign_up_confirmation_open_email_button",
                ),
            )
            putString(
                "question_text",
                localize(
                    activationInfo.signUpConfirmationSecondaryText,
                    "activation.account_login_screen.sign_up_confirmation_secondary_text",
                ),
            )
            putString(
                "resend_text",
                localize(
                    activationInfo.signUpConfirmationSecondaryButtonTitle,
                    "activation.account_login_screen.sign_up_confirmation_secondary_button_title",
                ),
            )
            putString("user_email", email)
            putBoolean("is_account_activation", true)
            putSerializable("form_values_arg", hashMapOf<String, String>())
        }

        // The button and progress are reset before the success screen is shown.
        screen.showButton()
        screen.hideProgressBar()
        screen.showActivationSuccess(model)
    }
}
