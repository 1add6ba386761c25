package o

/** Another name callers use for [o.EventApiClient]. */
typealias EventStore = o.EventApiClient
