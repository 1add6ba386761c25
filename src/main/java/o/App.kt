package o

/** Another name callers use for [app.Injection]. */
typealias App = app.Injection
