package app

/** Another name callers use for [o.EventApiClient]. */
typealias ApiClient = o.EventApiClient
