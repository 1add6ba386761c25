package app

/** Another name callers use for [o.ViewEventMapper]. */
typealias ViewEventMapper = o.ViewEventMapper
