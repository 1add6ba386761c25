/*
 * Builds the activation list screen from the shared activationInfo. start adds one button per
 * page, labelled with the page's own localized title or, when that is blank, a default title
 * chosen by the page's type. It then sets the screen title and description from the first page.
 * When a type is selected, its type and position are handed to showPage unchanged.
 */
package app

import com.prirero.android.models.ActivationInfo
import core.ActivationService
import core.activationService

class ActivationListPresenter private constructor(
    override val view: ActivationListContract.View,
    presenterContext: ActivationService
) : BaseActivationPresenter(view, presenterContext), ActivationListContract.Presenter {

    /**
     * The primary constructor is private, so callers outside the class build the presenter here,
     * with the service taken from ServiceLocator.
     */
    constructor(view: ActivationListContract.View) : this(view, ServiceLocator.activationService())

    override fun start() {
        // The index in pages goes to the view with each button as its position.
        BaseActivationPresenter.activationInfo.pages.forEachIndexed { orderInStorybook, it ->
            view.addButton(
                // Pages without their own button title get the default label of their activation type
                if (!it.activationButtonTitle.isNullOrBlank()) localize(it.activationButtonTitle)
                else
                    when (it.type) {
                        ActivationInfo.Type.AccountLogin.id -> localize("activation.account_login_screen.activation_button_title")
                        ActivationInfo.Type.PublicLogin.id -> localize("activation.public_login_screen.activation_button_title")
                        ActivationInfo.Type.Standard.id -> localize("activation.email_login_screen.activation_button_title")
                        ActivationInfo.Type.ThirdPartyLogin.id -> localize("activation.tpl_login_screen.activation_button_title")
                        ActivationInfo.Type.Sso.id -> localize("activation.sso_login_screen.activation_button_title")
                        ActivationInfo.Type.StandardPlus.id -> localize("activation.event_login_screen.activation_button_title")
                        else -> "NO SUCH ACTIVATION LABEL"
                    },
                it.type,
                orderInStorybook
            )
        }

        // Both title and description read pages[0], so an empty pages list fails here; a null list
        // title falls back to a default localization key.
        view.displayTitleText(localize(BaseActivationPresenter.activationInfo.pages[0].activationListTitle
            ?: "activation.activation_list_screen.activation_list_title"))

        view.displayDescriptionText(localize(BaseActivationPresenter.activationInfo.pages[0].text))
    }

    override fun onActivationTypeSelected(activationType: String, position: Int) {
        showPage(activationType, position)
    }
}
