package shared

/** Another name callers use for [app.Injection]. */
typealias AppContextHolder = app.Injection
