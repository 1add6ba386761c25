package activation

/** Another name callers use for [app.Injection]. */
typealias CrashReportsFeature = app.Injection
