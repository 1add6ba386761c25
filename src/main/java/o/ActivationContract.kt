/*
 * Declares the contract between an activation screen's presenter and view. The presenter takes
 * retry requests with or without an email address. The view shows the email input's description,
 * hint and errors, notices as HTML and legal requirements, and shows the form or success state
 * from a Bundle. The screen also handles hover events.
 */
package o

import android.os.Bundle
import android.view.MotionEvent
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

interface ActivationContract : ScreenContract {

    interface Presenter : BaseContract.BasePresenter {

        fun onRetry(emailAddress: String)

        fun onRetry()

    }

    interface View : BaseContract.BaseView {

        fun displayEmailInputDescription(emailInputDescription: String)

        fun displayEmailInputHint(emailInputHint: String)

        fun getEmailInputValue(): String

        fun showNoticesHtml(html: String)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun showErrorOnTextInputField(errorMessage: String)

        fun showActivationForm(bundle: Bundle)

        fun showActivationSuccess(bundle: Bundle)

    }

    fun handleHoverEvent(event: MotionEvent): Boolean
}
