package app

import com.prirero.android.models.ActivationInfo

class ActivationListPresenter private constructor(
    private val view: ActivationListContract.View,
    presenterContext: PresenterContext
) : BaseActivationPresenter(view, presenterContext), ActivationListContract.Presenter {

    constructor(view: ActivationListContract.View) : this(view, ServiceLocator.presenterContext())

    override fun start() {
        // Each page gets one button, and its index in the pages list is passed along as its
        // position so a selection can be traced back to that page.
        BaseActivationPresenter.activationInfo.pages.forEachIndexed { orderInStorybook, it ->
            view.addButton(
                // Pages without their own button title get the default label of their activation type
                if (!it.activationButtonTitle.isNullOrBlank()) it.activationButtonTitle.translate()
                else
                    when (it.type) {
                        ActivationInfo.Type.AccountLogin.id -> TextTranslations.lookup("activation.account_login_screen.activation_button_title")
                        ActivationInfo.Type.PublicLogin.id -> TextTranslations.lookup("activation.public_login_screen.activation_button_title")
                        ActivationInfo.Type.Standard.id -> TextTranslations.lookup("activation.email_login_screen.activation_button_title")
                        ActivationInfo.Type.ThirdPartyLogin.id -> TextTranslations.lookup("activation.tpl_login_screen.activation_button_title")
                        ActivationInfo.Type.Sso.id -> TextTranslations.lookup("activation.sso_login_screen.activation_button_title")
                        ActivationInfo.Type.StandardPlus.id -> TextTranslations.lookup("activation.event_login_screen.activation_button_title")
                        else -> "NO SUCH ACTIVATION LABEL"
                    },
                it.type,
                orderInStorybook
            )
        }

        // The title and description always come from the first page, so an empty pages list fails
        // here after adding no buttons.
        view.displayTitleText(resolveText(BaseActivationPresenter.activationInfo.pages[0].activationListTitle
            ?: "activation.activation_list_screen.activation_list_title"))

        view.displayDescriptionText(resolveText(BaseActivationPresenter.activationInfo.pages[0].text))
    }

    /**
     * The position is the page index given to addButton for this type.
     */
    override fun onActivationTypeSelected(activationType: String, position: Int) {
        openActivationType(activationType, position)
    }
}
