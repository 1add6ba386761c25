/*
 * Pairs the lock-code screen's view with a presenter that receives the code and its confirmation
 * together. The view shows per-field errors and toasts and can hide itself.
 */
package common

import com.prirero.android.lock.data.LockFieldType

/** The screen where the user sets the event's lock code (SetLockFragment) and its presenter. */
interface EventLockContract {
    interface LockView {
        fun clearErrors()
        fun showError(type: LockFieldType, message: String)
        fun showToastMessage(message: String)
        fun hideView()
    }

    interface Presenter {
        fun submitPassword(password: String, confirmPassword: String)
    }
}
