package o

/** Another name callers use for [o.ViewEventMapper]. */
typealias EventRegistry = o.ViewEventMapper
