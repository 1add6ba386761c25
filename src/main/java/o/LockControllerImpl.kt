package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

/**
 * Changes the lock code of [scope]: checks the old code, the new one and its confirmation against
 * the lock's properties and stores the new code.
 */
class LockControllerImpl(private val scope: LockScope, private val view: LockContract.LockView) :
    LockContract.LockController {

    private val translator = LocalizedTranslator.getInstance()

    init {
        // While the app lock is on, the event code can't be changed here; the view says so instead.
        if (AppLockManager.getInstance().isLockSet) {
            view.enableAppLockAlert()
        }
        if (LockType.fromValue(lockProperties()?.lockType) == LockType.PIN) {
            view.enableDigitKeyboard()
        }
    }

    private fun lockProperties() =
        if (CrashReportsFeature.getViewEventMapper().hasEvent()) CrashReportsFeature.getViewEventMapper().event.eventLockProperties else null

    override fun changeLockCode(oldPassword: String, newPassword: String, newPasswordConfirm: String) {
        val stored = RumEventSerializer.loadStoredEvent()
        val minLength = lockProperties()?.minLength ?: 0
        var error = ""
        view.clearErrors()

        if (stored == null || stored.lockPassword != oldPassword) {
            error = translator.translate("event_lock.error.old_password_wrong")
            view.showError(LockFieldType.OLD_PASSWORD, error)
        }
        if (newPassword.isEmpty()) {
            error = translator.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, error)
        }
        if (newPassword != newPasswordConfirm) {
            error = translator.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, error)
        }
        if (newPassword.length < minLength) {
            error = translator.format("event_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, error)
        }
        if (newPassword == oldPassword) {
            error = translator.translate("event_lock.error.same_old_password")
            view.showError(LockFieldType.PASSWORD, error)
        }

        if (error.isEmpty() && stored != null) {
            stored.lockPassword = newPassword
            if (RumEventSerializer.storeEvent(stored)) {
                view.showToast(translator.translate("event_lock.message.code_saved"))
                view.dismiss()
            } else {
                view.showToast("ERROR!")
            }
        }
    }
}
