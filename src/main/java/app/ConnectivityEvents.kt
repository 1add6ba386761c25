/*
 * Two small enums: one for network gains and losses, and one for the start and end of a probe.
 */
package app

/**
 * What ConnectivityMonitor tells its listeners (debounced) when the default network comes or goes.
 */
enum class ConnectivityChange {
    Regained,
    Lost,
}

/**
 * The start and end of one probe of the event's node server (ConnectivityMonitor.probe).
 */
enum class ProbeEvent {
    Started,
    Finished,
}
