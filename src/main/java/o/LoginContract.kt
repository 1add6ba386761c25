/*
 * Pairs the login page's view and presenter, each extending the shared activation page contract.
 * The view reports the typed email and password and shows hints, notices, legal requirements and
 * errors, while the presenter reacts to text changes, the login button and activation results.
 */
package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/** The event login page (activation "standard plus"): an email and a password that is the event code. */
interface LoginContract {

    interface LoginView : ActivationPageContract.View {
        /**
         * Current field text, read on demand, alongside the per-change calls the presenter
         * receives.
         */
        val emailInputValue: String
        val passwordInputValue: String

        fun displayEmailInputHint(hint: String)
        fun displayPasswordInputHint(hint: String)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun clearErrors()

        /** Asks whether the already activated event of [code] is to be reopened. */
        fun showReopenEventDialog(code: String, message: String, positiveButtonLabel: String)

        fun activateWithActivationPlus(code: String, activationPlus: NodeInfo.ActivationPlus)
    }

    interface Presenter : ActivationPageContract.Presenter {
        fun onEmailTextChanged(email: String)
        fun onPasswordTextChanged(password: String)
        fun onLoginButtonClicked()
        fun onActivationEmailChanged(email: String)
        fun onActivationFailed()
    }
}
