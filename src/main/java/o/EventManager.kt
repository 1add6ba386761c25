package o

/** Another name callers use for [o.EventApiClient]. */
typealias EventManager = o.EventApiClient
