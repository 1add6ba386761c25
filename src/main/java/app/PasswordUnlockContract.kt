/*
 * Declares the unlock contract: a suspend onMeasure that maps a float using a scope holder, a
 * Panel of display and disable commands for a password-unlock view, and Callbacks for its events.
 * Panel nests ActivityAware, which receives the current activity through attach, and Dismissable
 * for dismissal notice.
 */
package app

import com.prirero.android.PrireRoActivity
import o.CoroutineScopeHolder

interface PasswordUnlockContract {
    /**
     * Declared suspend, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun onMeasure(scope: CoroutineScopeHolder, value: Float): Float

    interface Panel {
        fun showForgotPasswordText(text: String)

        fun showPasswordHint(text: String)
        fun hidePasswordField()
        fun clearError()
        fun showError(text: String)
        fun showFingerprintText(text: String)
        fun showEditCodeText(text: String)
        fun showAlertText(text: String)
        /**
         * The flag chooses whether the fingerprint dialog is shown when the view resumes.
         */
        fun showFingerprintDialogOnResume(isResumable: Boolean)
        fun disableFingerprintAuth()
        fun disableRecoverPassword()
        fun disableTouchListener()
        fun setToolbarMenuResetMode()
        fun showToastMessage(text: String)

        /**
         * Needs an ActivityAware so the dismissal can be attached to the current PrireRoActivity.
         */
        fun dismiss(activityAware: ActivityAware)

        interface ActivityAware {
            fun attach(prireRoActivity: PrireRoActivity)
        }
        interface Dismissable {
            fun onDismiss()
        }
    }

    interface Callbacks {
        fun onShow()
        fun onRetry()
        fun onDismiss()
        fun onDone()
        fun onMessage(message: String)
        /**
         * Takes a nullable Boolean, so a missing selection state can be passed as null.
         */
        fun onToggle(isSelected: Boolean?)
    }

}
