package common

/** Another name callers use for [o.EventApiClient]. */
typealias ApiClient = o.EventApiClient
