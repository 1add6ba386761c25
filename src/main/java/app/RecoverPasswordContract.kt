/*
 * Defines the view and presenter sides of the password reset page on top of the shared activation
 * page contracts.
 */
package app

import o.ActivationPageContract
import o.MediaView

/** The page that sends a password reset e-mail for an account. */
interface RecoverPasswordContract {

    /**
     * The page's e-mail field and its success display are the first commit's [MediaView.EmailView]
     * (the bundle holds the texts of the "e-mail sent" page).
     */
    interface View : ActivationPageContract.View, MediaView.EmailView

    interface Presenter : ActivationPageContract.Presenter {
        /**
         * Receives the edited e-mail text as msg; onButtonClicked takes no argument, so the
         * presenter has to keep the latest text itself.
         */
        fun onEmailChanged(msg: String)
        fun onButtonClicked()
    }
}
