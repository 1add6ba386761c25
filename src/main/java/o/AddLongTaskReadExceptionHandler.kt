/*
 * Handles uncaught coroutine exceptions by passing each one to ErrorLogger and doing nothing else
 * with it.
 */
package o

import common.ErrorLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registering under the handler key lets a coroutine context find this element as its exception
 * handler.
 */
class AddLongTaskReadExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorLogger.log(exception)
    }
}
