/*
 * Drives the SSO activation screen. On start it applies the theme and decides whether the button
 * begins disabled until policies are accepted. It then fills the title, description, button label
 * and optional notices from the SSO activation entry. Button state follows legal acceptance, and a
 * click records a successful login before opening the SSO endpoint.
 */
package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty
import core.ActivationPagePresenter
import core.ActivationService
import core.activationService

class SsoLoginPresenter private constructor(
    override val view: SsoLoginContract.View,
    analyticsFeature: ActivationService,
) : ActivationPagePresenter(view, analyticsFeature),
    SsoLoginContract.Presenter {

    /**
     * The view-only constructor takes the activation service from the service locator.
     */
    constructor(
        view: SsoLoginContract.View
    ) : this(view, analyticsFeature = ServiceLocator.activationService())

    /**
     * Looked up once, at construction, by the SSO type id. Every text and the endpoint come from
     * this entry.
     */
    private val activationInfo =
        findActivationType(ActivationInfo.Type.Sso.id)

    override fun start() {
        applyTheme()
        // The button starts disabled only when policies exist and legals are not hidden. A null
        // hideLegals counts as not hidden.
        if (prireRoPolicies().isNotEmpty() && ActivationPagePresenter.activationInfo.hideLegals != true) {
            view.addPrireRoPolicies(prireRoPolicies())
            view.disableButton()
        } else {
            view.enableButton()
        }

        // Each text passes the entry's field and a screen-specific key to localize.
        view.displayTitleText(
            localize(
                activationInfo.title,
                "activation.sso_login_screen.title",
            ))
        view.displayDescriptionText(
            localize(
                activationInfo.text,
                "activation.sso_login_screen.text",
            )
        )

        view.displayButtonText(
            localize(
                activationInfo.activationButtonTitle,
                "activation.sso_login_screen.activation_button_title",
            )
        )

        // Notices are shown only when non-null and non-empty. They are localized against the
        // shared activation info's i18n.
        activationInfo.noticesHtml
            .takeUnless { it.isNullOrEmpty() }
            ?.run {
                view.showNoticesHtml(
                    translations.localizeFrom(
                        this,
                        ActivationPagePresenter.activationInfo.i18n
                    )
                )
            }
    }

    override fun updateButtonState() {
        if (areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onActivationButtonClicked() {
        // The login is tracked as Ok before the view starts activation and opens the URL.
        trackLogin(ActivationInfo.Type.Sso, LoginProperty.State.Ok, null)
        view.onActivationStart()

        view.openActivationUrl(activationInfo.endpoint)
    }
}
