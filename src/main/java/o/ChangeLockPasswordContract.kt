/*
 * The presenter takes all three typed codes in one call and answers through the View. A field's
 * error goes to that field by its LockFieldType, general text goes through showMessage and success
 * goes through onPasswordSaved. usePinInput and onFeatureEnabled set up the screen for the event's
 * lock.
 */
package o

import com.prirero.android.lock.data.LockFieldType

/** Changing the event's lock code: the screen with the old, new and confirmed code, and its presenter. */
interface ChangeLockPasswordContract {
    interface View {
        /** The app lock is on, so the screen tells the user about it. */
        fun onFeatureEnabled()

        /** The event's lock takes a PIN: the fields take digits only. */
        fun usePinInput()

        fun clearErrors()

        fun showFieldError(type: LockFieldType, message: String)

        fun onPasswordSaved()

        fun showMessage(message: String)
    }

    interface Presenter {
        fun changePassword(oldPassword: String, password: String, confirmPassword: String)
    }
}
