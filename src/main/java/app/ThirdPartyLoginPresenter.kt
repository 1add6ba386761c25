package app

import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import core.ActivationService
import core.activationService
import kotlinx.coroutines.launch
import o.DataModels
import o.ThirdPartyLoginContract
import java.util.UUID

/**
 * Presenter for the third party login form: builds fields from the activation type's form,
 * validates mandatory ones and activates against the configured endpoint.
 */
class ThirdPartyLoginPresenter private constructor(
    override val view: ThirdPartyLoginContract.View,
    private val accountRepository: AccountRepository,
    environment: ActivationService) : BaseActivationPresenter(view, environment), ThirdPartyLoginContract.Presenter {

    // region private fields
    private val activationType: ActivationInfo.ActivationType = findActivationType(ActivationInfo.Type.ThirdPartyLogin.id)
    /**
     * Filled in showFields in display order; submit reads view values by these keys, so submit
     * before showFields validates and sends nothing.
     */
    private val fieldMap = HashMap<String, ActivationInfo.Field>()
    // endregion

    override fun start() {
        // The form is a map of field key to field definition; keys double as view tags.
        val form = activationType.form

        // order the fields
        form.toList().sortedWith(FieldOrder()).toMap().forEach {
            fieldMap[it.key] = it.value
            // Only the Select type becomes a spinner; every other type, including unknown ones,
            // becomes a text field.
            if (ActivationInfo.Field.FieldType.fromString(it.value.type) == ActivationInfo.Field.FieldType.Select) {
                // use view generic method to add an activation spinner
                view.addSpinnerInputField(it.key, it.value.values, it.value.label)
            } else {
                // use view generic method to add an activation input text field
                view.addTextInputField(ActivationInfo.Field.FieldType.fromString(it.value.type), it.key, it.value.placeholder)
            }
        }

        // region PrireRo Policy
        resetLegalRequirements()

        // load the policies to activate
        if (prireRoPolicies().isNotEmpty()) {
            // use view generic method
            view.addPrireRoPolicies(prireRoPolicies())

            // use view generic methods
            view.disableButton()
        } else {
            // use view generic methods
            view.enableButton()
        }
        // endregion

        // region Properties
        // use view generic method
        view.hideProgressBar()

        // use view generic methods
        view.displayTitleText(localize(activationType.title ?: "activation.tpl_login_screen.title"))
        // Each text falls back to a fixed localization key when the activation type leaves it
        // null.
        view.displayDescriptionText(localize(activationType.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(localize(activationType.continueLabel ?: "instantiation.continue_button_title"))

        // use view generic methods
        activationType.noticesHtml?.let {
            // An empty notices string is skipped rather than rendered.
            if (it.isNotEmpty()) {
                view.showNoticesHtml(translations.localizeFrom(it, activationInfo.i18n))
            }
        }
        // endregion
    }

    /**
     * Stops at the first blank mandatory field, so only one error is shown per submit.
     */
    override fun onContinueClicked() {
        // flag to know if any mandatory field is empty: in this case, the form cannot be submitted
        var isValid = true

        // check if all mandatory fields are filled
        for (field in fieldMap) {
            val value = view.getValueFromViewWithTag(field.key)
            if (!field.value.optional && value.isBlank()) {
                // use view generic method
                view.showErrorOnTextInputFieldWithTag(field.key, localize("activation.mandatory_field_error"))
                isValid = false
                break
            }
        }

        // Values are read from the view a second time, so the map holds what is in the fields now,
        // including blank optional ones.
        if (isValid) {
            // reset the state
            view.clearErrors()

            // build a map with the entered data
            val map = hashMapOf<String, String>()
            for (field in fieldMap) {
                val value = view.getValueFromViewWithTag(field.key)
                map[field.key] = value
            }

            // activate with third party login
            val endpoint = activationType.endpoint
            // With a null or empty endpoint nothing is sent and no progress or error is shown.
            if (!endpoint.isNullOrEmpty()) {
                val activationService = DataModels.activationDataModel()
                activationService.activateViaThirdPartyLogin(endpoint, currentBrandId(), map).observe(view.getLifecycleOwner()) {
                    when (it) {
                        is NetworkResult.Success -> {
                            // report activation
                            trackActivation(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ok, null)

                            // use view generic methods
                            view.showButton()
                            view.hideProgressBar()
                            // store the account only when an account name was returned
                            if (it.data.accountName.isNotEmpty()) {
                                // Runs on the application scope, so saving and installing continue
                                // even if this screen's lifecycle ends.
                                AppModule.applicationScope.launch {
                                    // writes the account
                                    val account = DBAccount(
                                            it.data.accountName,
                                            DBAccount.Type.ThirdPartyClient,
                                            UUID.randomUUID().toString(),
                                            endpoint,
                                            map
                                    )
                                    // The account is saved before any activation code or
                                    // invitation is processed.
                                    accountRepository.saveAccount(account)

                                    // The activation code is everything after the first "?"; a url
                                    // without "?" passes the whole url.
                                    it.data.url?.also { url ->
                                        if (url.isNotEmpty()) {
                                            // get the activation code from invitation url
                                            val activationCode = url.substringAfter("?")
                                            // and process the activation
                                            activateWithCode(activationCode)
                                        }
                                    }
                                    // with exactly one invitation install its event,
                                    // otherwise show the event list fragment
                                    val invitations = it.data.invitations
                                    // Zero invitations, a null list or several all fall through to
                                    // the event list.
                                    if (invitations != null && invitations.size == 1) {
                                        view.installEvent(invitations[0].actcode)
                                    } else {
                                        view.showEventListFragment(it.data.accountName)
                                    }
                                }
                            }
                        }
                        is NetworkResult.Error -> {
                            // Without a status code no error dialog is shown; the failure is only
                            // reported.
                            ErrorReporter.log("thirdParty activation failed with: $it.exception")
                            it.httpCode?.let { httpCode ->
                                val errorCode = if (httpCode == 401) 1704 else 1703
                                // report activation
                                trackActivation(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ko, errorCode)
                                // Display dialog with possible error details
                                view.showBackEndErrorDialog(httpCode, null)
                            } ?: trackActivation(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ko, null)
                            // use view generic methods
                            view.showButton()
                            view.hideProgressBar()
                        }
                        is NetworkResult.Loading -> {
                            // Loading hides the button; Success and Error both show it again and
                            // hide the progress bar.
                            ErrorReporter.log("loading thirdParty activation...")
                            view.hideButton()
                            view.showProgressBar()
                        }
                    }
                }
            }
        }
    }

    // region Presenter
    override fun onPolicyCheckBoxClicked() {
        // Called when a policy checkbox changes; the button starts disabled in showFields whenever
        // policies exist.
        if (areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
    // endregion

    // region secondary constructors
    constructor(view: ThirdPartyLoginContract.View):
        this(view, AppModule.accountRepository(), AppModule.activationService())
    // endregion

    // region FieldOrder
    class FieldOrder : Comparator<Pair<String, ActivationInfo.Field>> {
        // Sorts by the field value's own natural ordering; keys play no part.
        override fun compare(left: Pair<String, ActivationInfo.Field>, right: Pair<String, ActivationInfo.Field>) = compareValues(left.second, right.second)
    }
    // endregion
}
