package app

/** Another name callers use for [app.Injection]. */
typealias ServiceLocator = app.Injection
