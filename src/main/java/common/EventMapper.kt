package common

/** Another name callers use for [o.ViewEventMapper]. */
typealias EventMapper = o.ViewEventMapper
