package app

/** Another name callers use for [common.ErrorLogger]. */
typealias ErrorLog = common.ErrorLogger
