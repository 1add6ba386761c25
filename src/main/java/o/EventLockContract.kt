package o

/** The event PIN lock screen and its presenter (EventLockPresenterImpl). */
interface EventLockContract {
    interface EventLockView {
        fun showFingerprintDialogOnResume(show: Boolean)
        fun disableFingerprintAuth()
        fun hideView()
        fun showEventList()
        fun showError(message: String)
    }

    interface EventLockPresenter {
        fun checkFingerprint()
        fun onPasswordSubmitted(password: String)
        fun loadLeftAttempts()
    }
}
