/*
 * Runs a public-login activation form. load builds one input per entry of the activation type's
 * form, in sorted order, and records each field in the shared fields map; it then adds policies,
 * sets the screen texts and leaves the button disabled. The field and policy callbacks enable the
 * button only when every mandatory field is filled and all legal requirements are accepted. submit
 * reads the view values for the recorded tags and observes the activateViaPublicLogin LiveData
 * through resultListener. submit does nothing useful before load has filled fields.
 */
package app

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.ActivationInfo.ActivationType
import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import core.ActivationService
import core.activationService
import o.ActivationPublicLoginContract
import o.DataModels

/**
 * The private constructor takes the tracker as a parameter, while the public one below supplies it
 * from ServiceLocator.
 */
class PublicLoginPresenter private constructor(
    override val view: ActivationPublicLoginContract.ActivationPublicLoginView,
    tracker: ActivationService
) : BaseActivationPresenter(view, tracker), ActivationPublicLoginContract.ActivationPublicLoginPresenter {

    constructor(
        view: ActivationPublicLoginContract.ActivationPublicLoginView
    ) : this(view, ServiceLocator.activationService())

    /**
     * The activation type is resolved once, at construction, by the public-login id.
     */
    private val activationType: ActivationType =
        findActivationType(ActivationInfo.Type.PublicLogin.id)

    /**
     * Maps each tag to its Field. It is filled by load and read by isValid and submit; as a
     * HashMap it does not keep the sorted form order.
     */
    private val fields = hashMapOf<String, Field>()

    /**
     * Orders the pairs by their Field alone, using Field's own comparable ordering, and ignores
     * the tag.
     */
    class FieldComparator : Comparator<Pair<String, Field>> {
        override fun compare(a: Pair<String, Field>, b: Pair<String, Field>): Int {
            val av = a.second
            val bv = b.second
            return compareValues(av, bv)
        }
    }

    /**
     * toMap on the sorted list keeps the sorted order, so the inputs are added to the view in that
     * order.
     */
    override fun load() {
        // compose required fields according to activation type
        val formElements = activationType.form.toList().sortedWith(FieldComparator()).toMap()

        formElements.forEach { (tag, field) ->
            fields[tag] = field // keep a copy for verification and validation

            // A Select type gets a spinner with the field's values; every other parsed type
            // becomes a text input of that type.
            when (ActivationInfo.Field.FieldType.fromString(field.type)) {
                ActivationInfo.Field.FieldType.Select -> {
                    view.addSpinnerInputField(tag, field.values, field.label)
                }
                else -> {
                    val fieldType =
                        ActivationInfo.Field.FieldType.fromString(field.type)
                    view.addTextInputField(
                        fieldType,
                        tag,
                        field.label,
                        field.placeholder
                    )
                }
            }
        }
        // Legal requirements are reset before the policies are added to the view.
        resetLegalRequirements()
        if (prireRoPolicies().isNotEmpty()) {
            view.addPrireRoPolicies(prireRoPolicies())
        }

        // The button stays disabled until onFieldChanged or onPolicyChanged finds the form
        // complete.
        view.disableButton()

        // title text
        view.displayTitleText(
                localize(
                        activationType.title ?: "activation.public_login_screen.title"
                )
        )

        // description text
        view.displayDescriptionText(
            localize(
                activationType.text ?: "activation.public_login_screen.text"
            )
        )

        // button
        view.displayButtonText(localize("general.continue"))

        // notices
        activationType.noticesHtml?.let { noticesHtml ->
            if (noticesHtml.isNotEmpty()) {
                // The notices are localized with the activation's i18n data, and an empty notices
                // string shows nothing.
                val i18n = activationInfo.i18n
                view.showNoticesHtml(translations.localizeFrom(noticesHtml, i18n))
            }
        }
    }

    override fun submit() {
        // Only the fields are checked here, not legal acceptance; that depends on the button
        // already being gated.
        if (isValid(this)) {
            view.clearErrors()
            val fieldsWithValues = hashMapOf<String, String>()
            // Every recorded tag is sent, including optional fields whose value is blank.
            fields.forEach { key, _ ->
                fieldsWithValues[key] = view.getValueFromViewWithTag(key)
            }
            // Without an endpoint, submit does nothing and gives the user no feedback.
            activationType.endpoint?.let {
                // Each result is paired with the submitted values, so the listener can read the
                // email and forward the parameters.
                DataModels.activationDataModel().activateViaPublicLogin(
                    it, currentBrandId(), fieldsWithValues
                ).map { result -> Pair(fieldsWithValues, result) }
                    .observe(view.getLifecycleOwner(), resultListener)
            }
        }
    }

    override fun onFieldChanged() {
        updateButtonState()
    }

    private fun updateButtonState() {
        if (isValid(this) && areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onPolicyChanged() {
        updateButtonState()
    }

    /**
     * Returns false at the first mandatory field whose value is blank; whitespace such as "  "
     * counts as blank. With no fields it returns true.
     */
    private fun isValid(presenter: PublicLoginPresenter): Boolean {
        val fields = presenter.fields
        fields.forEach { (key, field) -> // mandatory fields must not be blank
            val fieldValue = presenter.view.getValueFromViewWithTag(key)
            if (!field.optional) {
                if (fieldValue.isBlank()) return false // field is mandatory and is empty
            }
        }
        return true
    }

    /**
     * Lazy, so one observer instance serves every submit.
     */
    private val resultListener: Observer<Pair<Map<String, String>, NetworkResult<*>>> by lazy {
        Observer { (parameters, result) ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    // A Success carrying anything other than DsPublicLoginExtraResponse makes this
                    // cast throw.
                    val body = result.data as DsPublicLoginExtraResponse
                    trackActivation(ActivationInfo.Type.PublicLogin, LoginProperty.State.Ok, null)

                    // Takes the text after the last "?", so "path?token=1" gives "token=1". A
                    // non-empty url without "?" yields the whole url.
                    val code =
                        if (body.url.isNotEmpty()) body.url.substringAfterLast(
                            "?"
                        ) else ""
                    // A non-empty code activates directly; otherwise a confirmation screen is
                    // built.
                    if (code.isNotEmpty()) {
                        activateWithCode(code)
                    } else {
                        // Falls back to an empty string when no field has the tag "email".
                        val userEmail = parameters["email"] ?: ""
                        // A translation that is missing becomes an empty string, so each key is
                        // always present.
                        val bundle = Bundle().apply {
                            putString(
                                "title",
                                translations.translate("activation.public_login_screen.confirmation_title")
                                    ?: ""
                            )
                            putString(
                                "message",
                                translations.translate("activation.public_login_screen.confirmation_text")
                                    ?: ""
                            )
                            putString("user_email", userEmail)
                            putString(
                                "button_text",
                                translations.translate("activation.public_login_screen.confirmation_open_email_button")
                                    ?: ""
                            )
                            putString(
                                "question_text",
                                translations.translate("activation.public_login_screen.confirmation_secondary_text")
                                    ?: ""
                            )
                            putString(
                                "resend_text",
                                translations.translate("activation.public_login_screen.confirmation_secondary_button_title")
                                    ?: ""
                            )

                            putBoolean("is_public_activation", true)
                            // The cast holds because the submitted values were built as a HashMap,
                            // which is also Serializable.
                            putSerializable(
                                "public_login_params",
                                parameters as HashMap<*, *>
                            )
                        }
                        view.showActivationSuccess(bundle)
                    }
                }
                is NetworkResult.Error -> {
                    // A failure is reported, tracked as Ko, and shown to the user.
                    ErrorReporter.report(result.exception)
                    trackActivation(ActivationInfo.Type.PublicLogin, LoginProperty.State.Ko, null)
                    view.showActivationError()
                }
                is NetworkResult.Loading -> {
                    // Loading only logs and leaves the view unchanged.
                    ErrorReporter.log("activating via public login...")
                }
            }
        }
    }
}
