package o

/** Another name callers use for [o.ViewEventMapper]. */
typealias EventStore = o.ViewEventMapper
