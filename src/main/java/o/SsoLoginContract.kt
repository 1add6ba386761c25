/*
 * Declares the view and presenter of the SSO login page; each one extends the shared activation
 * page contract with SSO-specific calls.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/** The SSO login page: the activation goes on in the browser at the activation type's endpoint. */
interface SsoLoginContract {

    interface View : ActivationPageContract.View {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        /** Called right before the browser opens: the page waits for the activation to come back. */
        fun onActivationStart()
        /**
         * The URL may be null, so the view must handle that case.
         */
        fun openActivationUrl(url: String?)
    }

    interface Presenter : ActivationPageContract.Presenter {
        fun updateButtonState()
        fun onActivationButtonClicked()
    }
}
