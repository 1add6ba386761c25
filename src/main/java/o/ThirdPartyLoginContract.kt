/*
 * Declares a login page whose form is built at runtime. The view adds text and spinner fields by
 * id, reads their values, and shows errors by the same ids. The presenter handles clicks on
 * continue and on the policy checkbox.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import java.util.ArrayList

/** The third party login page: a form built from the activation type's fields, notices and policies. */
interface ThirdPartyLoginContract {

    interface View : ActivationPageContract.View {
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        /**
         * The id given here is the tag later used to read the field and to mark its error.
         */
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        /** The text or the selected value's identifier of the field tagged [id]. */
        fun getValueFromViewWithTag(id: String): String
        fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String)
        fun clearErrors()
        /** Opens the sync of the single event the account is invited to. */
        fun installEvent(activationCode: String)
    }

    interface Presenter : ActivationPageContract.Presenter {
        fun onContinueClicked()
        fun onPolicyCheckBoxClicked()
    }
}
