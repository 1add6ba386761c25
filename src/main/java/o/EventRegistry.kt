package o

/** Another name callers use for [o.EventApiClient]. */
typealias EventRegistry = o.EventApiClient
