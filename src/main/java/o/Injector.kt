package o

/** Another name callers use for [app.Injection]. */
typealias Injector = app.Injection
