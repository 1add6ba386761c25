/*
 * Contract between the set-password screen and its presenter. The presenter is started with start
 * and gets both typed codes through savePassword. It drives the view back through calls for the
 * keyboard type, title, subtitle, both hints, per-field errors and toasts, with clearErrors to
 * reset the errors and dismiss to close the screen.
 */
package app

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

/** The screen where the user sets the app lock's code, and its presenter (SetPasswordPresenter). */
interface SetPasswordContract {
    interface Presenter {
        fun start()
        fun savePassword(password: String, confirmPassword: String)
    }

    interface View {
        fun showKeyboard(type: LockType?)
        fun showTitleText(text: String)
        fun showSubtitleText(text: String)
        fun showPasswordHint(text: String)
        fun showPasswordConfirmHint(text: String)
        fun clearErrors()
        fun showError(type: LockFieldType, message: String)
        fun showToastMessage(text: String)

        /** Closes the screen; [activityAware] is attached to the activity that is shown again. */
        fun dismiss(activityAware: PasswordUnlockContract.Panel.ActivityAware)
    }
}
