package app

/** Another name callers use for [app.Injection]. */
typealias InstanceManager = app.Injection
