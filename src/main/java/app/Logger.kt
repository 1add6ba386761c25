package app

/** Another name callers use for [common.ErrorLogger]. */
typealias Logger = common.ErrorLogger
