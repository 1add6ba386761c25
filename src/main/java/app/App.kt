package app

/** Another name callers use for [app.Injection]. */
typealias App = app.Injection
