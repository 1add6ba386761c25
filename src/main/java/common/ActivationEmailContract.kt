/*
 * Declares the view and presenter of the e-mail activation page, each extending its
 * ActivationPageContract counterpart. The presenter reacts to the button, to e-mail edits and to
 * the policy checkbox. The view shows hints, notices HTML, policies and errors, returns the typed
 * e-mail, and opens the form or the success screen with a Bundle.
 */
package common

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.ActivationPageContract
import java.util.ArrayList

/** The e-mail activation page: an e-mail address (or an event code), notices and policies. */
interface ActivationEmailContract {

    interface View : ActivationPageContract.View {
        fun displayEmailInputHint(emailInputHint: String?)
        fun displayEmailInputDescription(emailInputDescription: String?)
        fun getEmailInputValue(): String
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showErrorOnTextInputField(errorMessage: String)
        fun clearErrors()
        fun showActivationForm(bundle: Bundle)
        fun showActivationSuccess(bundle: Bundle)
    }

    interface Presenter : ActivationPageContract.Presenter {
        fun onButtonClicked()
        fun onEmailChanged(email: String)
        fun onPolicyCheckBoxClicked()
    }
}
