package app

/** Another name callers use for [app.Injection]. */
typealias AppModule = app.Injection
