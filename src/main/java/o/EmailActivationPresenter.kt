/*
 * Builds and drives an email activation form from a parcelable response held in the argument
 * bundle. loadForm must run first: it copies the token and user email, stores each form field in
 * sorted order, and asks the view to add one input per field. The form keys double as view tags,
 * so validateForm and submitForm read current values back from the view by key. On submit, the
 * collected values, the token and the translated confirmation texts are packed into a bundle for
 * the view's success screen.
 */
package o

import android.os.Bundle
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import core.ActivationPagePresenter

class EmailActivationPresenter(
        private val argsBundle: Bundle?,
        override val view: EmailFormContract.FormView
) : ActivationPagePresenter(view), EmailFormContract.FormPresenter {

    private val activationType = findActivationType(ActivationInfo.Type.Standard.id)
    /**
     * Empty until loadForm fills it; while empty, the required-field check returns true.
     */
    private val fields = HashMap<String, ActivationInfo.Field>()
    private var token = ""
    private var userEmail = ""

    override fun loadForm() {
        // If the bundle or the response under this key is absent, nothing happens and the form
        // stays empty.
        val response = argsBundle?.getParcelable<DsEmailActivationResponse>("email_activation_response_arg")
        if (response != null) {
            token = response.token
            userEmail = argsBundle!!.getString("email_user_arg", "")

            // Sorting the entries and rebuilding with toMap keeps the sorted order, because toMap
            // builds an insertion-ordered map, so inputs are added in that order.
            response.form.toList().sortedWith(FieldPairComparator()).toMap().forEach { (key, field) ->
                fields[key] = field
                // Select fields get a spinner of their values; every other type becomes a text
                // input of that type.
                when (ActivationInfo.Field.FieldType.fromString(field.type)) {
                    ActivationInfo.Field.FieldType.Select -> view.addSpinnerInputField(key, field.values, field.label)
                    else -> view.addTextInputField(ActivationInfo.Field.FieldType.fromString(field.type), key, field.label, field.placeholder)
                }
            }

            // Starts disabled; validateForm enables it once every required field has a value.
            view.disableButton()

            if (response.createAccount) {
                view.displayTitleText(translate(activationType.emailFormCreateTitle ?: "activation.email_login_screen.email_form_create"))
            } else {
                view.displayTitleText(translate(activationType.emailFormUpdateTitle ?: "activation.email_login_screen.email_form_update"))
            }
            view.displayButtonText(translate("general.continue"))
        }
    }

    override fun submitForm() {
        if (allRequiredFieldsFilled()) {
            val formValues = HashMap<String, String>()
            // Every stored field is read, optional ones included, so blank optional values are
            // sent as blank strings.
            for ((key, _) in fields) {
                formValues[key] = view.getValueFromViewWithTag(key)
            }
            val pinToken = token
            val bundle = Bundle().apply {
                putString("title", translate(activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title"))
                putString("message", translate(activationType.confirmationText ?: "activation.email_login_screen.confirmation_text"))
                putString("user_email", userEmail)
                putString("button_text", translate(activationType.confirmationOpenEmailButton
                        ?: "activation.email_login_screen.confirmation_open_email_button"))
                putString("question_text", translate(activationType.confirmationSecondaryText
                        ?: "activation.email_login_screen.confirmation_secondary_text"))
                putString("resend_text", translate(activationType.confirmationSecondaryButtonTitle
                        ?: "activation.email_login_screen.confirmation_secondary_button_title"))
                putBoolean("is_account_activation", false)
                putString("temporary_pin_token", pinToken)
                putSerializable("form_values_arg", formValues)
            }
            view.showButton()
            view.showActivationSuccess(bundle)
        }
    }

    /**
     * Returns false at the first non-optional field whose view value is empty or whitespace only;
     * optional fields are never checked for content.
     */
    private fun allRequiredFieldsFilled(): Boolean {
        for ((key, field) in fields) {
            val value = view.getValueFromViewWithTag(key)
            if (!field.optional && value.isBlank()) {
                return false
            }
        }
        return true
    }

    override fun validateForm() {
        if (allRequiredFieldsFilled()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
