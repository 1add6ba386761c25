/*
 * Validates a request to change the lock password and reports the result to the view. At
 * construction, the presenter tells the view whether the lock feature is set and whether PIN input
 * applies. changePassword compares the inputs against the stored password and the configured
 * minimum length. Every check runs without returning early. The password is saved only when no
 * check failed.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import common.LockPassword
import common.savePassword

class ChangeLockPasswordPresenter(
  private val repository: EventPinLock,
  private val listener: ChangeLockPasswordContract.View
) : ChangeLockPasswordContract.Presenter {

  private val featureToggle = AppLockManager.getInstance()

  private val resources = ServiceLocator.translator()

  /**
   * The view is called during construction, so it must be ready for callbacks before this
   * presenter is created.
   */
  init {
    if (featureToggle.isLockSet) {
      listener.onFeatureEnabled()
    }
    val eventLockProperties = ServiceLocator.eventStore().event.eventLockProperties
    if (eventLockProperties != null && LockType.fromValue(
            eventLockProperties.lockType) == LockType.PIN) {
      listener.usePinInput()
    }
  }

  override fun changePassword(
    oldPassword: kotlin.String,
    password: kotlin.String,
    confirmPassword: kotlin.String
  ) {
    // Each failing check shows its own field error and overwrites this value, so it ends up
    // holding only the last message. It then decides whether to save.
    var error = ""
    val eventLockProperties = ServiceLocator.eventStore().event.eventLockProperties
    val savedPassword = EventPinLock.loadStoredEvent()?.lockPassword
    // The !! requires lock properties to exist and throws when they are null.
    val minPasswordLength = eventLockProperties!!.minLength
    listener.clearErrors()

    // If no stored event exists, savedPassword is null and never matches the non-null oldPassword,
    // so this error is shown.
    if (savedPassword != oldPassword) {
      error = resources.translate("event_lock.error.old_password_wrong")
      listener.showFieldError(LockFieldType.OLD_PASSWORD, error)
    }

    if (password.isEmpty()) {
      error = resources.translate("event_lock.error.password_empty")
      listener.showFieldError(LockFieldType.PASSWORD, error)
    }

    if (password != confirmPassword) {
      error = resources.translate("event_lock.error.password_different")
      listener.showFieldError(LockFieldType.CONFIRM_PASSWORD, error)
    }

    // With minLength 4, the password "123" has length 3, which is below 4, so this error is shown.
    // An empty password also hits this check when minLength is above zero.
    if (password.length < minPasswordLength) {
      error = resources.format("event_lock.error.password_length", minPasswordLength)
      listener.showFieldError(LockFieldType.PASSWORD, error)
    }

    if (password == oldPassword) {
      error = resources.translate("event_lock.error.same_old_password")
      listener.showFieldError(LockFieldType.PASSWORD, error)
    }

    if (error.isEmpty()) {
      if (EventPinLock.savePassword(LockPassword(password))) {
        listener.onPasswordSaved()
        listener.showMessage(resources.translate("event_lock.message.code_saved"))
      } else {
        listener.showMessage("ERROR!")
      }
    }
  }

}
