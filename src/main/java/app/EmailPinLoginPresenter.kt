/*
 * Drives an email-PIN login screen. It reads mode flags, the email and a temporary PIN token from
 * the argument Bundle, then either requests a password reset, calls a public-login endpoint, or
 * asks for a PIN email and keeps the token that comes back. When the user enters a PIN,
 * validateToken sends it with that token and the saved form values, and resultListener either
 * signs in and opens the event list or shows a message for the backend error code. loadArguments
 * must run first, because showContent, submit, showEmailSentDialog and the listener read the
 * lateinit userEmail and activationType.
 */
package app

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistry
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import core.activationService
import o.DataModels
import okhttp3.Response

class EmailPinLoginPresenter(
    private val validationKey: String,
    private val args: Bundle?,
    override val view: EmailPinView
) : BaseActivationPresenter(view, ServiceLocator.activationService()), EmailPinPresenter {

    private var isRecoverPassword: Boolean = false
    private var isAccountActivation: Boolean = false
    private var isPublicActivation: Boolean = false
    lateinit var userEmail: String
    lateinit var activationType: ActivationInfo.ActivationType
    private var temporaryPinToken: String = ""
    private var formValues: HashMap<String, String> = hashMapOf()

    /**
     * Built once on first use, so every validateToken call registers this same Observer instance.
     */
    private val resultListener by lazy {
        Observer<NetworkResult<*>> { networkResult ->
            when (networkResult) {
                is NetworkResult.Success<*> -> {
                    // Success data must be a DsInvitationTokenResponse, or the cast throws.
                    val authToken = (networkResult.data as DsInvitationTokenResponse).token
                    trackLogin(trackedType(), LoginProperty.State.Ok, null)
                    // Copied to a local so the sign-in callback opens the list with the email as
                    // it was when the result arrived.
                    val email = userEmail
                    sessionManager().signIn(email, authToken) {
                        view.showEventListFragment(email)
                    }
                }

                is NetworkResult.Error -> {
                    AppLog.log(networkResult.exception)
                    val errorCode = networkResult.httpCode
                    trackLogin(trackedType(), LoginProperty.State.Ko, errorCode)
                    view.showInvalidCodeLayout()
                    view.clearPinFields(2000L)
                    // A null httpCode gets only the generic invalid-code layout, with no specific
                    // text and no dialog.
                    if (errorCode != null) {
                        // Codes 1159, 1161, 1162 and 1163 each pick their own localized text. Any
                        // other code, for example 500, opens the back-end error dialog, which
                        // needs the view to also be an ErrorDialogView.
                        when (errorCode.toInt()) {
                            1159 -> {
                                view.displayInvalidCodeText(
                                    localize(
                                        "activation.email_login_screen.expired_pin_code"
                                    )
                                )
                            }
                            1161 -> {
                                view.displayInvalidCodeText(
                                    localize(
                                        "activation.email_login_screen.invalid_pin_code"
                                    )
                                )
                            }
                            1162 -> {
                                view.displayInvalidCodeText(
                                    localize(
                                        "activation.email_login_screen.reached_limit_pin_code"
                                    )
                                )
                            }
                            1163 -> {
                                view.displayInvalidCodeText(
                                    localize(
                                        "activation.email_login_screen.invalid_pin_code_limit"
                                    )
                                )
                            }
                            else -> (view as ErrorDialogView).showBackEndErrorDialog(errorCode.toInt(), null)
                        }
                    }
                }

                is NetworkResult.Loading -> AppLog.log("validating token...")
            }
        }
    }

    /** The activation type of the page, as chosen in loadArguments. */
    private fun trackedType(): ActivationInfo.Type = when {
        // Order matters. If both is_account_activation and is_public_activation are true, the
        // result is AccountLogin. loadArguments uses the same priority to pick activationType, so
        // the tracked type and activationType match.
        isAccountActivation || isRecoverPassword -> ActivationInfo.Type.AccountLogin
        isPublicActivation -> ActivationInfo.Type.PublicLogin
        else -> ActivationInfo.Type.Standard
    }

    override fun loadArguments() {
        // args must not be null here: the !! throws, even though showContent tolerates a null
        // Bundle.
        isRecoverPassword = args!!.getBoolean("is_recover_password", false)
        isAccountActivation = args.getBoolean("is_account_activation")
        isPublicActivation = args.getBoolean("is_public_activation")
        activationType = when {
            isAccountActivation || isRecoverPassword -> findActivationType(ActivationInfo.Type.AccountLogin.id)
            isPublicActivation -> findActivationType(ActivationInfo.Type.PublicLogin.id)
            else -> findActivationType(ActivationInfo.Type.Standard.id)
        }
        // A missing key gives "", so userEmail is always initialized after this line.
        userEmail = args.getString("user_email", "")!!
        temporaryPinToken = args.getString("temporary_pin_token", "")

        // A token passed in the arguments skips straight to the PIN layout.
        if (temporaryPinToken.isNotEmpty()) view.showPinLayout()

        // The default empty map is kept unless the key is present. The stored value is cast
        // unchecked to a String map.
        args.getSerializable("form_values_arg")?.let {
            formValues = it as HashMap<String, String>
        }
    }

    override fun showContent() {
        if (args == null) {
            return
        }

        view.displayTitleText(args.getString("title", ""))
        // Puts two line breaks and the email in place of {0}. For example, "Code sent to {0}"
        // becomes "Code sent to \n\n<email>".
        view.displayDescriptionText(
            (args.getString("message") ?: "").replace("{0}", "\n\n" + userEmail)
        )
        // The question text is shown only while there is no PIN token yet.
        if (temporaryPinToken.isBlank()) {
            view.displayQuestionText(args.getString("question_text", ""))
        }
        view.hideProgressBar()
        view.displayOpenEmailText(args.getString("button_text", ""))
        view.displayResendText(args.getString("resend_text", ""))
    }

    override fun submit() {
        // Checked before any UI change, so when offline the resend text and progress bar stay as
        // they were.
        if (!isOnline()) {
            view.showNoInternetDialog()
            return
        }

        view.hideResendText()
        view.showProgressBar()

        // Recover wins over public. Unlike trackedType, plain account activation is not grouped
        // with recover here and falls through to the email-PIN request in the last branch.
        if (isRecoverPassword) {
            resetPassword(userEmail, validationKey)
        } else if (isPublicActivation) {
            if (activationType.endpoint != null) {
                //API call
                object : EndpointRequestTask(
                    activationType.endpoint,
                    args!!.getSerializable("public_login_params") as HashMap<String, String>
                ) {
                    override fun onSuccess(result: Response) {
                        view.hideProgressBar()
                        view.showResendText()
                        showEmailSentDialog()
                    }

                    override fun onError(error: Throwable) {
                        view.hideProgressBar()
                        view.showResendText()
                        error.message?.let { view.showToastMessage(it) }
                    }
                }.execute()
            }
        } else {
            // The token from the response replaces temporaryPinToken, and validateToken later
            // sends it with the PIN.
            object : CallbackTask<DsEmailActivationResponse>() {
                override fun onSuccess(activationResponse: DsEmailActivationResponse) {
                    temporaryPinToken = activationResponse.token
                    view.hideProgressBar()
                    view.showResendText()
                    showEmailSentDialog()
                    // The resend countdown starts, with 120, only when the server returned a
                    // non-empty token.
                    if (temporaryPinToken.isNotEmpty()) {
                        view.startResendCountDown(
                            args?.getString("resend_text", ""),
                            120
                        )
                    }
                }

                /**
                 * Failures are only logged. The user sees the resend text again but no message.
                 */
                override fun onError(error: Throwable) {
                    val message = error.message
                    view.hideProgressBar()
                    view.showResendText()
                    AppLog.logError(message)
                }
            }.execute(userEmail, BaseActivationPresenter.pageIndex)
        }
    }

    override fun onOpenEmailClicked() {
        view.openEmailApp()
    }

    /**
     * Each resume shows the email-sent dialog again.
     */
    override fun onResume() {
        view.hideProgressBar()
        view.showResendText()
        showEmailSentDialog()
    }

    /**
     * Each pause shows this fixed error toast.
     */
    override fun onPause() {
        view.hideProgressBar()
        view.showResendText()
        view.showToastMessage("Error, check your email and try again :(")
    }

    /**
     * temporaryPinToken is whatever loadArguments or the last successful submit set, and it stays
     * "" if neither supplied one.
     */
    override fun validateToken(pinCode: CharSequence) {
        val validationModel = EmailPinRequestData(
            pinCode.toString(),
            temporaryPinToken,
            formValues
        )

        // Observing with the view's lifecycle owner ties delivery to that owner, so results stop
        // arriving once it is destroyed.
        DataModels.accountDataModel().validateTokenInvitation(validationModel,
            BaseActivationPresenter.pageIndex)
            .observe(view.getLifecycleOwner(), resultListener)
    }

    override fun updateResendText() {
        view.displayResendText(args?.getString("resend_text", ""))
    }

    /**
     * Uses the activation type's own title and message keys when present, and falls back to the
     * default email-login keys otherwise.
     */
    fun showEmailSentDialog() {
        (view as ErrorDialogView).showDialog(
            localize(
                activationType.emailResendDialogTitle
                    ?: "activation.email_login_screen.dialog_title"
            ),
            localize(
                activationType.emailResendDialogMessage
                    ?: "activation.email_login_screen.dialog_message"
            ),
            localize("general.ok"),
            null,
            null
        )
    }

    /**
     * The only public constructor takes a SavedStateHandle, so instances built outside the class
     * have scope set, and saveState hands back that handle's own saved Bundle.
     */
    class ScopeBundleProvider private constructor() : SavedStateRegistry.SavedStateProvider {
        constructor(scope: SavedStateHandle) : this() {
            this.scope = scope
        }

        override fun saveState(): Bundle {
            return scope.savedStateProvider().saveState()
        }

        lateinit var scope: SavedStateHandle
    }

}
