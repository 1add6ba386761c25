/*
 * Sends every exception it receives to the error reporter. It is registered under the standard
 * CoroutineExceptionHandler key so that coroutine contexts can find it.
 */
package o

import common.ErrorLogger as ErrorReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ReportingExceptionHandler(
        key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorReporter.reportException(exception)
    }
}
