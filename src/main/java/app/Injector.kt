package app

/** Another name callers use for [app.Injection]. */
typealias Injector = app.Injection
