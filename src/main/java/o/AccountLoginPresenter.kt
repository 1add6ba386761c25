package o

import android.util.Patterns
import androidx.lifecycle.map
import com.prirero.android.models.ActivationInfo

class AccountLoginPresenter private constructor(
	private val source: String,
	val view: AccountLoginContract.AccountView,
	dependencies: PresenterDependencies,
) : BaseActivationPresenter(view as ActivationContract.ViewBase, dependencies), AccountLoginContract.AccountPresenter {

	constructor(source: String, view: AccountLoginContract.AccountView) : this(source, view, DependencyProvider.presenterDependencies())

	private val activationType = createActivationType(ActivationInfo.Type.AccountLogin.id)

	override fun onStart() {
		if (activationType.requireLegalConsent) {
			loadPrireRoPolicies()

			if (BaseActivationPresenter.prireRoPolicies().isNotEmpty()) {
				view.addPrireRoPolicies(BaseActivationPresenter.prireRoPolicies())
			}
		}
		view.hideProgressBar()
		view.showButton()
		view.disableButton()

		view.displayEmailInputHint(
			translate(
				activationType.emailPlaceholder
					?: "activation.account_login_screen.email_placeholder"
			)
		)

		view.displayButtonText(translate("general.continue"))

		activationType.noticesHtml?.takeIf(String::isNotEmpty)?.let {
			view.showNoticesHtml(
				htmlFormatter.format(
					it,
					BaseActivationPresenter.currentActivationInfo.i18n
				)
			)
		}
	}

	override fun onEmailChanged() = updateContinueButton()

	override fun onContinueClicked() {
		val email = view.emailInputValue
		if (!isOnline()) {
			view.showNoInternetDialog()
			return
		}
		if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			view.hideButton()
			view.showProgressBar()
			AccountService.instance().checkExists(email, source, checkOptions())
				.map(EmailResultPairer(email))
				.observe(view.lifecycleOwner, accountExistsObserver)
		} else {
			view.showErrorOnEmailInputField(htmlFormatter.lookup("account.email.invalid").orEmpty())
		}
	}

	override fun onCheckFailed() {
		view.hideProgressBar()
		view.showButton()
	}


	override fun onEmailTextChanged(s: String) = updateContinueButton()

	private val accountExistsObserver by lazy(AccountExistsHandler(this))

	private fun updateContinueButton() {
		return if (view.emailInputValue.isNotBlank() && (!activationType.requireLegalConsent || areAllLegalRequirementsAccepted())) {
			view.enableButton()
		} else {
			view.disableButton()
		}
	}
}
