package app

/** Another name callers use for [o.EventApiClient]. */
typealias EventApiClient = o.EventApiClient
