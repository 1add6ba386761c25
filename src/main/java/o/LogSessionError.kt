package o

import common.ErrorLogger as AppLogger

/**
 * Logs [error] with an "Error " prefix.
 */
internal suspend fun logSessionError(error: Throwable) {
    // The message is built with the throwable's toString, not its stack trace.
    AppLogger.logMessage("Error $error")
}
