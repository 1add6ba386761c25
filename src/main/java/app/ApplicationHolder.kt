package app

/** Another name callers use for [app.Injection]. */
typealias ApplicationHolder = app.Injection
