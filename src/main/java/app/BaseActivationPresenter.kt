package app

/** The presenters of the activation pages extend the activation page presenter under this name. */
typealias BaseActivationPresenter = core.ActivationPagePresenter
