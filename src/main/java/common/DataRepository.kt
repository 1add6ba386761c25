package common

/** Another name callers use for [o.EventApiClient]. */
typealias DataRepository = o.EventApiClient
