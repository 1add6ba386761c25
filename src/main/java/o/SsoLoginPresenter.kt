package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

class SsoLoginPresenter private constructor(
    private val view: SsoLoginContract.View,
    analyticsFeature: AnalyticsFeature,
) : BaseActivationPresenter(view, analyticsFeature),
    SsoLoginContract.Presenter {

    /**
     * Uses the default analytics feature.
     */
    constructor(
        view: SsoLoginContract.View
    ) : this(view, analyticsFeature = AnalyticsFeatures.getDefault())

    private val activationInfo =
        getActivationType(ActivationInfo.Type.Sso.id)

    override fun start() {
        setUpView()
        // The button stays disabled until the legal requirements are accepted. A null hideLegals
        // counts as not hidden.
        if (getInitialLegalRequirements().isNotEmpty() && activationInfo.hideLegals != true) {
            view.addPrireRoPolicies(getInitialLegalRequirements())
            view.disableButton()
        } else {
            view.enableButton()
        }

        view.displayTitleText(
            TranslationUtils.translate(
                activationInfo.title,
                "activation.sso_login_screen.title",
            ))
        view.displayDescriptionText(
            TranslationUtils.translate(
                activationInfo.text,
                "activation.sso_login_screen.text",
            )
        )

        view.displayButtonText(
            TranslationUtils.translate(
                activationInfo.activationButtonTitle,
                "activation.sso_login_screen.activation_button_title",
            )
        )

        // Notices are shown only when the HTML is non-null and non-empty. It is formatted with the
        // current activation's i18n.
        activationInfo.noticesHtml
            .takeUnless { it.isNullOrEmpty() }
            ?.run {
                view.showNoticesHtml(
                    noticesFormatter.format(
                        this,
                        currentActivationInfo.i18n
                    )
                )
            }
    }

    /**
     * Keeps the button enabled only while every legal requirement is accepted.
     */
    override fun updateButtonState() {
        if (areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * Login is tracked and activation start is signalled before the browser opens the endpoint.
     */
    override fun onActivationButtonClicked() {
        trackLogin(ActivationInfo.Type.Sso, LoginProperty.State.Ok, null)
        onActivationStart()

        view.openActivationUrl(activationInfo.endpoint)
    }
}
