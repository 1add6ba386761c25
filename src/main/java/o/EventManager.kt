package o

/** Another name callers use for [o.ViewEventMapper]. */
typealias EventManager = o.ViewEventMapper
