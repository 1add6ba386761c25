package app

/** Another name callers use for [common.ErrorLogger]. */
typealias ErrorReporter = common.ErrorLogger
