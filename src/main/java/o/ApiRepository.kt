package o

/** Another name callers use for [o.ViewEventMapper]. */
typealias ApiRepository = o.ViewEventMapper
