package common

/** Another name callers use for [o.EventApiClient]. */
typealias DataLoader = o.EventApiClient
