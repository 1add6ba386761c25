package common

/** Another name callers use for [o.EventApiClient]. */
typealias EventRepository = o.EventApiClient
