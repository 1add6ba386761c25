/*
 * Two nested interfaces split the lock-code editor: LockView receives every outcome as a callback,
 * and LockController takes the single change request.
 */
package o

import com.prirero.android.lock.data.LockFieldType

/** The lock-code editor (EditLockCodePreference and its dialog) and the controller behind it. */
interface LockContract {
    interface LockView {
        fun enableDigitKeyboard()
        fun enableAppLockAlert()
        fun dismiss()
        /**
         * Names the field that failed alongside its message.
         */
        fun showError(type: LockFieldType, message: String)
        fun clearErrors()
        fun showToast(message: String)
    }

    interface LockController {
        fun changeLockCode(oldPassword: String, newPassword: String, newPasswordConfirm: String)
    }
}
