package app

/** Another name callers use for [o.ViewEventMapper]. */
typealias EventHolder = o.ViewEventMapper
