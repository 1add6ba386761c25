package common

/** Logs [throwable] through [ErrorLogger]. */
fun logError(throwable: Throwable) = ErrorLogger.logError(throwable)
