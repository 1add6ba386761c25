package core

/** Another name callers use for [o.EventApiClient]. */
typealias EventStore = o.EventApiClient
