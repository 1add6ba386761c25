package o

/** Another name callers use for [o.EventApiClient]. */
typealias EventMapper = o.EventApiClient
