package common

/** Another name callers use for [o.ViewEventMapper]. */
typealias DataLoader = o.ViewEventMapper
