/*
 * Declares a time-scaling contract that maps frames and progress to time units and evaluates
 * values at given times. It also nests a finishable presenter contract and a form view contract
 * that builds activation input fields by id.
 */
package app

import o.BaseContract
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

interface TimeEvaluator {

    fun scale(startFrame: Float, endFrame: Float): Float
    fun toTimeUnits(progress: Float): Long
    fun evaluate(t0: Long, t1: Float, index: Float): Float
    fun evaluateAt(spacing: Long, index: Float): Float

    interface Finishable : BaseContract.Presenter {
        fun onFinished()
    }

    interface FormView : BaseContract.View {
        fun addSpinnerInputField(
            id: String,
            values: List<ActivationInfo.Value>,
            label: String
        )
        /**
         * The id given here is the tag that later lookups and error display use to find this
         * field.
         */
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String)
        fun installEvent(activationCode: String)
        fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun getValueFromViewWithTag(id: String): String
    }

}
