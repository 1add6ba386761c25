/*
 * Declares the two sides of the event PIN lock screen: a view, and a presenter that checks
 * fingerprints, takes submitted passwords and loads the remaining attempts.
 */
package o

/** The event PIN lock screen and its presenter (EventLockPresenterImpl). */
interface EventLockContract {
    /** The lock screen's view: the first commit's app.LockScreenPresenter.View. */
    interface EventLockView : app.LockScreenPresenter.View

    interface EventLockPresenter {
        fun checkFingerprint()
        fun onPasswordSubmitted(password: String)
        fun loadLeftAttempts()
    }
}
