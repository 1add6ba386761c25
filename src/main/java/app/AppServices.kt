package app

/** Another name callers use for [app.Injection]. */
typealias AppServices = app.Injection
