package common

/** Another name callers use for [o.ViewEventMapper]. */
typealias ApiClient = o.ViewEventMapper
