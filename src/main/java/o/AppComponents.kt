package o

/** Another name callers use for [app.Injection]. */
typealias AppComponents = app.Injection
