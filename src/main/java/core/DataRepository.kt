package core

/** Another name callers use for [o.EventApiClient]. */
typealias DataRepository = o.EventApiClient
