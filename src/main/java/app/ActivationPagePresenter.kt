/*
 * Drives the email activation screen. start reads flags from the bundle, picks an activation type,
 * fills in the view's hint, description, button text and notices, and leaves the button disabled.
 * Checkbox and text changes re-check the button state. A button press sends input without '@' to a
 * short-code legal-requirements lookup and sends valid addresses to EmailActivationCallback. That
 * callback reads isAccountActivation and activationType back from this presenter, so start must
 * run before any press. Failures come back through onActivationError, which tracks a failed
 * attempt and restores the button.
 */
package app

import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.Lifecycle
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.analytics.properties.LoginProperty
import androidx.lifecycle.LifecycleEventObserver as LifecycleStateObserver
import common.ActivationEmailContract
import core.ActivationService
import core.activationService
import core.toShortCode
import kotlinx.coroutines.Job

/**
 * The ActivationService is a parameter here and is passed on to BaseActivationPresenter; the
 * public constructor below fills it from ServiceLocator.
 */
class ActivationPagePresenter private constructor(
    private val bundle: Bundle?,
    override val view: ActivationEmailContract.View,
    deps: ActivationService,
) : BaseActivationPresenter(view, deps), ActivationEmailContract.Presenter {

    constructor(bundle: Bundle?, view: ActivationEmailContract.View) : this(bundle, view, ServiceLocator.activationService())

    /**
     * Set only in start; reading it before start, for example from EmailActivationCallback, throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activationType: ActivationInfo.ActivationType
    /**
     * Chooses AccountLogin or Standard both for the type lookup and for tracking.
     */
    internal var isAccountActivation = false

    override fun start() {
        resetLegalRequirements()

        if (prireRoPolicies().isNotEmpty()) view.addPrireRoPolicies(prireRoPolicies())

        // A null bundle and a missing key both give false, so the standard flow is the default.
        isAccountActivation = bundle?.getBoolean("is_account_activation") ?: false

        // Account activation shows the bundle's hint and description as given, which may be null.
        // The standard flow localizes the type's own placeholder and text, falling back to fixed
        // translation keys when those are null.
        activationType = if (isAccountActivation) {
            findActivationType(ActivationInfo.Type.AccountLogin.id).apply {
                view.displayEmailInputHint(bundle?.getString("email_hint"))
                view.displayEmailInputDescription(bundle?.getString("email_description"))
            }
        } else {
            findActivationType(ActivationInfo.Type.Standard.id).apply {
                view.displayEmailInputHint(localize(emailPlaceholder ?: "activation.email_login_screen.placeholder"))
                view.displayEmailInputDescription(localize(text ?: "activation.email_login_screen.hint"))
            }
        }

        view.displayButtonText(localize(
            activationType.continueLabel ?: "instantiation.continue_button_title")
        )

        // The button starts disabled; only updateButtonState enables it.
        view.apply {
            hideProgressBar()
            showButton()
            disableButton()
        }

        // Notices appear only when the HTML is non-null and non-empty, and they are localized with
        // the activation info's i18n data.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let { html ->
            view.showNoticesHtml(translations.localizeFrom(html, activationInfo.i18n))
        }
    }

    override fun onPolicyCheckBoxClicked() = updateButtonState()

    override fun onButtonClicked() {

        val email: String = view.getEmailInputValue()

        view.clearErrors()

        // Input without an '@' is handled as a short code
        if (!email.contains("@")) {
            ServiceLocator.legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(
                currentBrandId(),
                email.toShortCode(),
                EventActivationLegalRequirementsCallback(this, email),
                "ActivationPagePresenter",
            )

            return
        }

        var isValid = true
        val emailText = view.getEmailInputValue()
        // The blank check runs before the platform EMAIL_ADDRESS pattern; a missing
        // "account.email.invalid" translation shows an empty error text.
        if (emailText.isBlank()) {
            view.showErrorOnTextInputField("This field cannot be empty")
            isValid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            val error = translations.translate("account.email.invalid") ?: ""
            view.showErrorOnTextInputField(error)
            isValid = false
        }

        // The button is swapped for the progress bar, and EmailActivationCallback or
        // onActivationError swaps them back.
        if (isValid) {
            view.hideButton()
            view.showProgressBar()

            EmailActivationCallback(this).execute(email, pageIndex)

        }
    }

    override fun onEmailChanged(email: String) = updateButtonState()

    /**
     * Both conditions are required: non-blank input and every legal requirement accepted.
     */
    private fun updateButtonState() {
        if (view.getEmailInputValue().isNotBlank() && areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * A null exception, as passed by onFailed, skips the dialog but still tracks a failure with a
     * null error code and restores the button.
     */
    fun onActivationError(exception: BackEndTask.BackEndException?) {
        if (exception != null) view.showBackEndErrorDialog(exception.code, exception.message)

        val code = exception?.code

        if (isAccountActivation) {
            trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, errorCode = code)
        } else {
            trackActivation(ActivationInfo.Type.Standard, LoginProperty.State.Ko, errorCode = code)
        }

        view.apply {
            showButton()
            hideProgressBar()
        }
    }

    /**
     * Ties a coroutine Job to a Lifecycle, so that the job is cancelled once the lifecycle reaches
     * DESTROYED.
     */
    class LifecycleJobBinding private constructor() {
        lateinit var lifecycle: Lifecycle
        lateinit var state: Lifecycle.State
        lateinit var queue: TaskQueue
        lateinit var observer: LifecycleStateObserver

        constructor(lifecycle: Lifecycle, state: Lifecycle.State, queue: TaskQueue, job: Job) : this() {
            this.lifecycle = lifecycle
            this.state = state
            this.queue = queue
            // The observer ignores the event it receives and checks the lifecycle's current state
            // on every event.
            observer = LifecycleStateObserver { _, _ ->
                if (this.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    job.cancel()
                }
            }
            // An already destroyed lifecycle cancels the job right away instead of being observed
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                job.cancel()
                this.lifecycle.removeObserver(observer)
                // The queue is finished only in this already-destroyed branch.
                this.queue.finish()
            } else {
                lifecycle.addObserver(observer)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newBundle() = Bundle()

        /**
         * Reports a failure that has no back-end exception; EmailActivationCallback.onError calls
         * it.
         */
        @JvmStatic
        fun onFailed(p: ActivationPagePresenter) { p.onActivationError(null) }
    }
}
