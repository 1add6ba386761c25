package o

/** Another name callers use for [app.Injection]. */
typealias FeatureFactory = app.Injection
