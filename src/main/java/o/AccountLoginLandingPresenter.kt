/*
 * Runs the landing page of account login. onStart shows policies when consent is needed, sets hint
 * and button texts, and leaves continue disabled. On continue it checks the connection and the
 * e-mail pattern, then asks the account data model whether the account exists. The LiveData result
 * is paired with the e-mail and handed to a lazily built AccountExistsHandler.
 */
package o

import android.util.Patterns
import androidx.lifecycle.map
import com.prirero.android.models.ActivationInfo
import core.ActivationPagePresenter
import core.ActivationService
import core.activationService

class AccountLoginLandingPresenter private constructor(
	private val source: String,
	override val view: AccountLoginContract.AccountView,
	dependencies: ActivationService,
) : ActivationPagePresenter(view, dependencies), AccountLoginContract.AccountPresenter {

	/**
	 * The public constructor takes its brand settings from the locator.
	 */
	constructor(source: String, view: AccountLoginContract.AccountView) : this(source, view, ServiceLocator.activationService())

	/**
	 * Resolved once, when the presenter is constructed.
	 */
	private val activationType = findActivationType(ActivationInfo.Type.AccountLogin.id)

	override fun onStart() {
		if (activationType.requireLegalConsent) {
			// Legal requirements are reset only when consent is required; policies are added only
			// when there are some.
			resetLegalRequirements()

			if (ActivationPagePresenter.prireRoPolicies().isNotEmpty()) {
				view.addPrireRoPolicies(ActivationPagePresenter.prireRoPolicies())
			}
		}
		view.hideProgressBar()
		view.showButton()
		// Continue stays disabled until updateContinueButton enables it.
		view.disableButton()

		view.displayEmailInputHint(
			translate(
				activationType.emailPlaceholder
					?: "activation.account_login_screen.email_placeholder"
			)
		)

		view.displayButtonText(translate("general.continue"))

		// An empty notices string shows nothing.
		activationType.noticesHtml?.takeIf(String::isNotEmpty)?.let {
			view.showNoticesHtml(
				translations.localizeFrom(
					it,
					ActivationPagePresenter.activationInfo.i18n
				)
			)
		}
	}

	override fun onEmailChanged() = updateContinueButton()

	override fun onContinueClicked() {
		val email = view.emailInputValue
		// The connection is checked first, so offline users get the dialog without any validation.
		if (!isOnline()) {
			view.showNoInternetDialog()
			return
		}
		if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			view.hideButton()
			view.showProgressBar()
			// The current brand id goes with the request, so the check is scoped to that brand.
			DataModels.accountDataModel().checkExists(email, source, currentBrandId())
				.map(EmailResultPairer(email))
				.observe(view.getLifecycleOwner(), accountExistsObserver)
		} else {
			view.showErrorOnEmailInputField(translations.translate("account.email.invalid").orEmpty())
		}
	}

	override fun onCheckFailed() {
		view.hideProgressBar()
		view.showButton()
	}


	override fun onEmailTextChanged(s: String) = updateContinueButton()

	/**
	 * Built on first use and then reused, so every existence check shares one observer.
	 */
	private val accountExistsObserver by lazy(AccountExistsHandler(this))

	private fun updateContinueButton() {
		// Enabled for a non-blank e-mail with consents accepted or not required. A blank e-mail,
		// or one unaccepted required consent, disables it. The address pattern is checked only on
		// continue.
		return if (view.emailInputValue.isNotBlank() && (!activationType.requireLegalConsent || areAllLegalRequirementsAccepted())) {
			view.enableButton()
		} else {
			view.disableButton()
		}
	}
}
