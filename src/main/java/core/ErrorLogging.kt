package core

import common.ErrorLogger

/** Logs this throwable through [ErrorLogger]. */
fun Throwable.logError() = ErrorLogger.logError(this)
