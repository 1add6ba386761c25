/*
 * Contract for the welcome page. Its view is an activation footer view. Its presenter takes the
 * screen's start; the button, footer, scan, login and library taps; and the results of activation,
 * loading and actions.
 */
package app

import o.ActivationFooterContract

/** The welcome page: welcome texts, the app image, the footers and the start button. */
interface WelcomeContract {

    interface View : ActivationFooterContract.FooterView

    interface Presenter {
        fun start()
        fun onButtonClicked()
        /** A message is shown to the user; without one the button is only restored (disabled). */
        fun onActivationError(message: String?)
        fun onLoadCancelled()
        fun onActionFinished()
        fun onRightFooterClicked()
        fun onLeftFooterClicked()
        fun onUniversalLoginClicked()
        fun onFossLibraryClicked()
        fun onScanIconClicked()
    }
}
