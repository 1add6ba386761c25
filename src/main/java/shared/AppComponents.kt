package shared

/** Another name callers use for [app.Injection]. */
typealias AppComponents = app.Injection
