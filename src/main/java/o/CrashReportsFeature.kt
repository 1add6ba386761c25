package o

/** Another name callers use for [app.Injection]. */
typealias CrashReportsFeature = app.Injection
