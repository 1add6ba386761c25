package app

import android.os.Bundle
import o.ActivationPageContract

/** The page that sends a password reset e-mail for an account. */
interface RecoverPasswordContract {

    interface View : ActivationPageContract.View {
        fun displayEmailInputHint(emailInputHint: String)
        fun getEmailInputValue(): String
        fun setEmailInputValue(email: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        /** The bundle holds the texts of the "e-mail sent" page. */
        fun showRecoverSuccess(bundle: Bundle)
    }

    interface Presenter : ActivationPageContract.Presenter {
        fun onEmailChanged(msg: String)
        fun onButtonClicked()
    }
}
