package app

/** Another name callers use for [app.Injection]. */
typealias AppGraph = app.Injection
