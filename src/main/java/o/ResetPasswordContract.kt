/*
 * Pairs a reset-password view with a presenter. The view also meets the password view contract for
 * its two inputs, and it can send the user on to the account login page or show an error dialog.
 * The presenter reacts to changes in both inputs and submits.
 */
package o

/** The page that sets a new password of an account (with its strength and a confirmation). */
interface ResetPasswordContract {

    interface ResetPasswordView : ActivationPageContract.View, CamcorderProfiles.ActivationContract.PasswordView {
        override fun getPasswordInputValue(): String
        override fun getPasswordConfirmationInputValue(): String
        fun showAccountLoginFragment()
        fun showErrorDialog(title: String, text: String, buttonText: String)
    }

    interface ResetPasswordPresenter : ActivationPageContract.Presenter {
        fun bindTexts()
        fun showMessage(message: String)
        /** [integer] is the strength score of the new password, if known. */
        fun onPasswordInputChanged(integer: Int?)
        fun onPasswordConfirmationChanged()
        fun submit()
    }
}
