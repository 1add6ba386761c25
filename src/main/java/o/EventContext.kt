package o

/** Another name callers use for [shared.EventContext]. */
typealias EventContext = shared.EventContext
