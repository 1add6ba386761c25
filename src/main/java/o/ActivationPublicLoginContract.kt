/*
 * Builds the public login form at runtime from the field list of the activation type. It reads the
 * values back by tag on submit, and ends in an error or in a success bundle.
 */
package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import java.util.ArrayList

/** The public login page: a form built from the activation type's fields, notices and policies. */
interface ActivationPublicLoginContract {

    interface ActivationPublicLoginView : ActivationPageContract.View {
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        /**
         * The id passed here is the tag under which getValueFromViewWithTag later reads the
         * field's value.
         */
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        /** The text or the selected value's identifier of the field tagged [id]. */
        fun getValueFromViewWithTag(id: String): String
        /**
         * Clears the shown errors.
         */
        fun clearErrors()
        fun showActivationError()
        /**
         * The bundle carries the result of a successful activation.
         */
        fun showActivationSuccess(bundle: Bundle)
    }

    interface ActivationPublicLoginPresenter : ActivationPageContract.Presenter {
        fun load()
        fun submit()
        /**
         * Field and policy changes let the presenter re-check whether the form can be submitted.
         */
        fun onFieldChanged()
        fun onPolicyChanged()
    }
}
