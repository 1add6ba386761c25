package o

import common.ErrorLogger as ErrorReporter

/**
 * Passes errors from coroutines to [ErrorReporter].
 */
internal class CoroutineErrorLogger {

    /**
     * Reports [throwable].
     */
    suspend operator fun invoke(throwable: Throwable) {
        // Every throwable passed in is reported, with no filtering here.
        ErrorReporter.report(throwable)
    }
}
