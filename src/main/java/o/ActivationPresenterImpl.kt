package o

/** The presenter of the third party login page. */
typealias ActivationPresenterImpl = app.ThirdPartyLoginPresenter
