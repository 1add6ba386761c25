/*
 * Passes a handled throwable unchanged to ErrorLogger.report.
 */
package shared

import common.ErrorLogger as ErrorReporter

/** Reports errors that were handled. */
object Meta {
    @JvmStatic
    fun report(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }
}
