package core

/** Another name callers use for [o.ViewEventMapper]. */
typealias DataRepository = o.ViewEventMapper
