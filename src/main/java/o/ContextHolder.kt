package o

/** Another name callers use for [app.Injection]. */
typealias ContextHolder = app.Injection
