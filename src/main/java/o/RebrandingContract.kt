/*
 * Declares the view and presenter pair of the rebranding activation page. Both extend the general
 * activation page contract, so the page runs in the same activation flow as the other pages and
 * keeps its brand input on the view side.
 */
package o

/**
 * The rebranding page of the universal app: the user enters a brand, the app takes that brand and
 * the activation goes on with the brand's activation pages.
 */
interface RebrandingContract {

    interface ActivationView : ActivationPageContract.View {
        fun displayImage()
        fun displayBrandingInputHint(hint: String)
        fun displayBrandingDescription(description: String)
        fun getBrandingInputValue(): String
    }

    interface ActivationPresenter : ActivationPageContract.Presenter {
        fun onStart()
        fun onBrandingInputChanged(input: String)
        fun onSubmit()
        fun onContinue()
        fun onRequestFailed()
        fun onRequestSucceeded()
        fun onError(message: String?)
        fun onActivationComplete()
    }
}
