package o

/** Another name callers use for [app.Injection]. */
typealias AppContainer = app.Injection
