package o

/** Another name callers use for [o.EventApiClient]. */
typealias ApiRepository = o.EventApiClient
