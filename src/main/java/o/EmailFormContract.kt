/*
 * Declares the view and presenter of the e-mail activation form, each extending the activation
 * page contract. A field is added under an id, text fields with a type, label and placeholder and
 * spinners with a value list, and that same id is how its entry is read back.
 */
package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

/** The form an e-mail activation asks to fill (the fields of the activation response) before the PIN is sent. */
interface EmailFormContract {

    interface FormView : ActivationPageContract.View {
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        /** The text or the selected value's identifier of the field tagged [id]. */
        fun getValueFromViewWithTag(id: String): String
        fun showActivationSuccess(bundle: Bundle)
    }

    interface FormPresenter : ActivationPageContract.Presenter {
        fun loadForm()
        fun submitForm()
        fun validateForm()
    }
}
