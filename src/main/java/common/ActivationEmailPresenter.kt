package common

/** The presenter of the e-mail activation page. */
typealias ActivationEmailPresenter = app.ActivationPagePresenter
