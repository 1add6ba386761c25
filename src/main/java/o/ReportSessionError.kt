package o

import common.ErrorLogger as AppLogger

/**
 * Passes [error] to the app logger.
 */
internal suspend fun reportSessionError(error: Throwable) {
    // Unlike logSessionError, this hands over the throwable itself.
    AppLogger.logError(error)
}
