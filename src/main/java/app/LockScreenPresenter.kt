/*
 * Contract for a lock screen. A presenter reports elapsed time, user actions arrive through
 * callbacks, and the view handles errors, fingerprint prompts and hiding.
 */
package app

public interface LockScreenPresenter  : o.BaseContract.BasePresenter {
    public fun elapsedMillis(): Long

    public interface Callbacks {
        public fun onBack()
        public fun onSubmit(text: String)
        public fun onRetry()
    }

    public interface View {
        public fun showFingerprintDialogOnResume(show: Boolean)
        public fun showEventList()
        public fun showError(message: String)
        public fun hideView()
        public fun disableFingerprintAuth()
    }
}
