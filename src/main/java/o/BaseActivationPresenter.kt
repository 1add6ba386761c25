/*
 * Extends the activation page presenter with the branding service taken from a CallbackHolder. It
 * routes the base's load results to overridable hooks: a successful load calls
 * onActivationComplete and a failed one calls onRequestFailed, and both hooks are empty by
 * default.
 */
package o

import core.ActivationPagePresenter

/**
 * An activation page presenter that is handed a [CallbackHolder]: it asks the holder's branding
 * service and goes on with the activation once the pages of the chosen brand are loaded. A class of its
 * own beside app.BaseActivationPresenter (a typealias of core.ActivationPagePresenter), because
 * RebrandingPresenter hands its base this second argument.
 */
open class BaseActivationPresenter(
    view: ActivationPageContract.View,
    callback: CallbackHolder
) : ActivationPagePresenter(view) {

    /**
     * Read once at construction, so this keeps the service the holder had at that time.
     */
    val brandingService: RebrandingService = callback.brandingService

    /** The activation goes on only once the brand's legal requirements are accepted. */
    fun canSubmit(): Boolean = areAllLegalRequirementsAccepted()

    /** The button stays disabled until the legal requirements are accepted. */
    open fun onSubmitBlocked() {
        view.disableButton()
    }

    /** Loads the activation pages again, now for the brand just chosen. */
    fun continueActivation() {
        loadActivationInfo()
    }

    /**
     * Forwards the page type and index to the base's showPage.
     */
    fun onNextPageSelected(type: String, index: Int) = showPage(type, index)

    override fun onActivationInfoLoaded() = onActivationComplete()

    override fun onActivationInfoFailed() = onRequestFailed()

    open fun onActivationComplete() {}

    open fun onRequestFailed() {}
}
