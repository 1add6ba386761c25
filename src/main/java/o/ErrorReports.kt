/*
 * Both functions hand the throwable to ErrorReporter.report and return its result; the extension
 * appears to Java callers as reportThis.
 */
package o

import common.ErrorLogger as ErrorReporter

// What the API client's helpers and flow handlers call on a caught error: it is reported through
// the app's error logger (ErrorReporter) and not thrown on.

@JvmName("reportThis")
fun Throwable.report() = ErrorReporter.report(this)

fun report(error: Throwable) = ErrorReporter.report(error)
