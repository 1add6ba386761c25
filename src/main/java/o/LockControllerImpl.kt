/*
 * Builds one ChangeLockPasswordPresenter per controller and forwards changeLockCode to it; the
 * presenter's results come back through an anonymous view that relays each callback to the
 * LockView given at construction.
 */
package o

import com.prirero.android.lock.data.LockFieldType

/**
 * The lock-code editor's controller: the first commit's [ChangeLockPasswordPresenter] checks and
 * stores the code of [scope] (the event's lock); this hands its calls on to [view]'s names.
 */
class LockControllerImpl(private val scope: LockScope, private val view: LockContract.LockView) :
    LockContract.LockController {

    /**
     * The anonymous view is the only link back: a saved password dismisses the editor, and an
     * enabled feature raises the app-lock alert.
     */
    private val presenter = ChangeLockPasswordPresenter(EventPinLock, object : ChangeLockPasswordContract.View {
        override fun onFeatureEnabled() = view.enableAppLockAlert()

        override fun usePinInput() = view.enableDigitKeyboard()

        override fun clearErrors() = view.clearErrors()

        override fun showFieldError(type: LockFieldType, message: String) = view.showError(type, message)

        override fun onPasswordSaved() = view.dismiss()

        override fun showMessage(message: String) = view.showToast(message)
    })

    /**
     * The three strings pass through unchanged; this class does no checking of its own.
     */
    override fun changeLockCode(oldPassword: String, newPassword: String, newPasswordConfirm: String) =
        presenter.changePassword(oldPassword, newPassword, newPasswordConfirm)
}
