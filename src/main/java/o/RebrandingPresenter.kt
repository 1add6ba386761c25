/*
 * Drives a rebranding step of an activation flow. onStart fills in the localized texts and shows a
 * disabled button, and input changes toggle that button. onSubmit hides the button, shows progress
 * and sends the input to the branding service with a callback. When the service reports success,
 * the callback tracks the input and continues activation. Completion or request success then
 * restores the button and moves to the page list or to the single page.
 */
package o

import com.prirero.android.models.ActivationInfo

class RebrandingPresenter private constructor(
    override val view: RebrandingContract.ActivationView,
    callback: CallbackHolder
) : BaseActivationPresenter(view, callback), RebrandingContract.ActivationPresenter {

    constructor(view: RebrandingContract.ActivationView) : this(view, createCallbackHolder())

    override fun onStart() {
        brandingService.track("")
        view.displayImage()
        view.displayBrandingInputHint(localize("rebranding.rebranding_labels.rebrand_placeholder"))
        view.displayBrandingDescription(localize("rebranding.rebranding_labels.rebrand_subtitle"))
        // Falls back to the generic continue key when the Sso activation type has no label of its
        // own.
        val buttonTitleLabel = activationType.continueLabel ?: "instantiation.continue_button_title"
        view.displayButtonText(localize(buttonTitleLabel))
        view.hideProgressBar()
        // The button stays disabled until onBrandingInputChanged sees non-blank input.
        view.disableButton()
    }

    override fun onBrandingInputChanged(input: String) {
        // Whitespace-only input counts as blank, so "  " keeps the button disabled.
        if (input.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onSubmit() {
        view.hideButton()
        view.showProgressBar()
        val input = view.getBrandingInputValue()
        // The callback keeps the submitted input so that it is tracked only after the service
        // reports success.
        brandingService.submit(input, RebrandCallback(this, input))
    }

    override fun onContinue() {
        // When canSubmit refuses, no progress UI is shown and onSubmitBlocked handles the case.
        if (canSubmit()) {
            view.hideButton()
            view.showProgressBar()
            activateViaPublicApp()
        } else {
            onSubmitBlocked()
        }
    }

    override fun onRequestFailed() {
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onRequestSucceeded() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        navigateNext()
    }

    override fun onError(message: String?) {
        if (message != null) view.showToastMessage(message)
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onActivationComplete() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        navigateNext()
    }

    private fun navigateNext() {
        // With more than one page the list opens; otherwise the page at index 0 opens directly.
        if (activationInfo.pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            onNextPageSelected(activationInfo.pages[0].type, 0)
        }
    }

    private inner class RebrandCallback(
        private val presenter: RebrandingPresenter,
        private val input: String
    ) : CallbackHolder.ActivationCallback {

        override fun onSuccess() {
            presenter.brandingService.track(input)
            presenter.continueActivation()
        }

        override fun onError() {
            // Shows the button again without changing its enabled state, so the same input can be
            // resubmitted.
            view.hideProgressBar()
            view.showButton()
            view.showToastMessage(translations.translate("rebranding.brand_error_text"))
        }
    }

    /**
     * Resolved once during construction from the Sso type id; onStart reads it for the button
     * label.
     */
    private val activationType: ActivationInfo.ActivationType = findActivationType(ActivationInfo.Type.Sso.id)
}
