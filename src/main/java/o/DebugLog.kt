package o

/** Another name callers use for [common.ErrorLogger]. */
typealias DebugLog = common.ErrorLogger
