package shared

/** Another name callers use for [app.ConnectivityMonitor]. */
typealias ConnectivityMonitor = app.ConnectivityMonitor
