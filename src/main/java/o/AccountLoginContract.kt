/*
 * Splits account login into two view/presenter pairs that extend the activation page contract. On
 * the landing pair, the presenter reads the e-mail from the view and enables continue as input
 * changes. It then routes to the password page or to sign-up. The password pair covers entry, the
 * forgot-password link and recovery.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/**
 * The account login pages: the landing page that asks for the e-mail and checks whether its account
 * exists ([AccountView], [AccountPresenter]), and the password page of an existing account ([View],
 * [Presenter]).
 */
interface AccountLoginContract {

    interface AccountView : ActivationPageContract.View {
        /**
         * Read by the presenter on each text change and on continue.
         */
        val emailInputValue: String

        fun displayEmailInputHint(emailInputHint: String)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        /**
         * Shown when the e-mail fails the address pattern check.
         */
        fun showErrorOnEmailInputField(errorMessage: String)
        /** The account of [email] exists: its password page follows. */
        fun showExistingAccount(email: String)
        /** No account for [email]: the sign-up follows. */
        fun showNewAccount(email: String)
    }

    interface AccountPresenter : ActivationPageContract.Presenter {
        fun onStart()
        /**
         * Both change callbacks re-evaluate whether continue is enabled.
         */
        fun onEmailChanged()
        fun onEmailTextChanged(s: String)
        fun onContinueClicked()
        /**
         * Shows the button again and hides progress after a failed existence check.
         */
        fun onCheckFailed()
    }

    interface View : ActivationPageContract.View {
        fun getPasswordInputValue(): String
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayForgotPasswordText(forgotPasswordText: String)
        fun showForgotPasswordText()
        fun hideForgotPasswordText()
        fun showErrorOnPasswordInputField(errorMessage: String)
        /**
         * Opens password recovery prefilled with the account's e-mail.
         */
        fun showRecoverPasswordFragment(email: String)
    }

    interface Presenter : ActivationPageContract.Presenter {
        fun init()
        fun onForgotPasswordLabelClick()
        fun onButtonClick()
        /**
         * Called on password edits so the page can refresh its button.
         */
        fun onPasswordInputValueChanged()
    }
}
