package o

/** Another name callers use for [common.ErrorLogger]. */
typealias ExceptionLogger = common.ErrorLogger
