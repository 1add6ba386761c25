package o

/** Another name callers use for [o.ViewEventMapper]. */
typealias EventRepository = o.ViewEventMapper
