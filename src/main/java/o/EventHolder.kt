package o

/** Another name callers use for [o.EventApiClient]. */
typealias EventHolder = o.EventApiClient
