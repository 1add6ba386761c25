/*
 * Drives an email-and-password activation login screen. start fills the view with localized texts
 * and notices, input changes gate the login button, and a click fetches legal requirements before
 * activating. The password value serves as the activation code. The outcome branches to a policy
 * dialog, an error dialog or checkActivation, which runs on a ServiceLocator coroutine and either
 * offers to reopen an already-activated event or activates with the entered email.
 */
package o

import common.ErrorLogger as ErrorLog
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import core.ActivationPagePresenter
import core.ActivationService
import core.activationService
import core.toShortCode
import kotlinx.coroutines.launch
import java.util.Locale

class LoginPresenter private constructor(
    override val view: LoginContract.LoginView,
    activationService: ActivationService,
    private val legalRequirementsManager: LegalRequirementsManager,
) : ActivationPagePresenter(view, activationService), LoginContract.Presenter {
    /**
     * This is the public entry point: dependencies come from ServiceLocator, while the private
     * constructor accepts them directly.
     */
    constructor(view: LoginContract.LoginView) : this(
        view = view,
        activationService = ServiceLocator.activationService(),
        legalRequirementsManager = ServiceLocator.legalRequirementsManager() as LegalRequirementsManager
    )

    /**
     * Resolved once at construction; every screen text and the paxField used in checkActivation
     * read from this StandardPlus activation type.
     */
    val activationType = findActivationType(ActivationInfo.Type.StandardPlus.id)

    override fun start() {
        resetLegalRequirements()

        if (prireRoPolicies().isNotEmpty()) {
            view.addPrireRoPolicies(prireRoPolicies())
        }

        // Each text falls back to a fixed translation key when the activation type leaves it null.
        view.displayTitleText(localize(activationType.title ?: "activation.event_login_screen.title"))
        view.displayDescriptionText(
            localize(activationType.text ?: "activation.event_login_screen.text")
        )
        view.displayEmailInputHint(
            localize(
                activationType.emailPlaceholder ?: "activation.event_login_screen.email_placeholder"
            )
        )
        view.displayPasswordInputHint(
            localize(
                activationType.passwordPlaceholder ?: "activation.event_login_screen.password_placeholder"
            )
        )
        view.displayButtonText(
            localize(
                activationType.loginButtonTitle
                    ?: "activation.event_login_screen.login_button_title"
            )
        )

        view.hideProgressBar()
        // The button starts disabled, and updateLoginButton re-evaluates it on resume and on every
        // email or password change.
        view.disableButton()

        activationType.noticesHtml?.let {
            if (it.isNotEmpty())
                view.showNoticesHtml(translations.localizeFrom(it, activationInfo.i18n))
        }
    }

    override fun onResume() {
        updateLoginButton()
    }

    private fun updateLoginButton() =
        if (view.emailInputValue.isNotBlank() && view.passwordInputValue.isNotBlank() && areAllLegalRequirementsAccepted())
            view.enableButton()
        else
            view.disableButton()

    override fun onEmailTextChanged(email: String) {
        updateLoginButton()
    }

    override fun onPasswordTextChanged(password: String) {
        updateLoginButton()
    }

    override fun onLoginButtonClicked() {
        if (isOnline()) {
            // The button is swapped for the progress bar while the request runs, and
            // onActivationFailed swaps them back.
            view.hideButton()
            view.showProgressBar()

            view.clearErrors()

            val password = view.passwordInputValue
            // Requirements are looked up by brand and by a short code derived from the password;
            // when none exist, onDownloadMissing goes straight to checkActivation.
            legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(
                currentBrandId(),
                password.toShortCode(),
                object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                    override fun onDownloadSuccess(requirements: ArrayList<LegalRequirement>) =
                        view.showEventPolicyDialog(password, requirements)

                    override fun onDownloadFailed(error: Throwable) {
                        ErrorLog.log(error.toString())
                        view.showBackEndErrorDialog(1721, null)
                    }

                    override fun onDownloadMissing() = checkActivation(password)
                },
                "ActivationPagePresenter"
            )
        } else {
            view.showNoInternetDialog()
            view.hideProgressBar()
            view.showButton()
        }
    }

    fun checkActivation(code: String) {
        ServiceLocator.scope.launch {
            val alreadyActivated = ServiceLocator.eventRepository()
                .hasActCode(code.uppercase(Locale.ENGLISH))

            if (alreadyActivated) {
                // Missing translations fall back to empty strings, so the dialog still opens.
                val message = translations.translate("instantiation.already_activated") ?: ""
                val yes = translations.translate("instantiation.reopen_activated_event") ?: ""

                view.showReopenEventDialog(code, message, yes)
            } else {
                val activationPlus =
                    NodeInfo.ActivationPlus(activationType.paxField, view.emailInputValue)
                view.activateWithActivationPlus(code, activationPlus)
            }
        }
    }

    override fun onActivationEmailChanged(email: String) = checkActivation(email)

    override fun onActivationFailed() {
        view.hideProgressBar()
        view.showButton()
    }
}
