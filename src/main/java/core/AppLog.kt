package core

/** Another name callers use for [common.ErrorLogger]. */
typealias AppLog = common.ErrorLogger
