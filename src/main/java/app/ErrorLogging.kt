package app

import common.ErrorLogger

/** Logs [throwable] with [message] through [ErrorLogger]. */
fun logError(throwable: Throwable, message: String) = ErrorLogger.logError(throwable, message)
