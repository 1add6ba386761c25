/*
 * Installs as a coroutine exception handler and sends every uncaught exception to ErrorLogger.
 */
package o

import common.ErrorLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AddLongTaskExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the exception is recorded; the context is ignored and nothing is rethrown.
        ErrorLogger.log(exception)
    }
}
