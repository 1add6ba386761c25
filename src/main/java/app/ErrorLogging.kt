package app

import common.ErrorLogger

/** Logs [throwable] with [message] through [ErrorLogger]. */
fun logError(throwable: Throwable, message: String) = ErrorLogger.logError(throwable, message)

/** Logs this throwable through [ErrorLogger]. */
fun Throwable.logException() = ErrorLogger.logException(this)

/** Logs this message through [ErrorLogger]. */
fun String.logMessage() = ErrorLogger.logMessage(this)
