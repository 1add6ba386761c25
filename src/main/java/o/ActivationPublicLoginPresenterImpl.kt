package o

/** The presenter of the public login page. */
typealias ActivationPublicLoginPresenterImpl = app.PublicLoginPresenter
