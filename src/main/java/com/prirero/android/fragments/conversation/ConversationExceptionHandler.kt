/*
 * Coroutine exception handler that sends each uncaught exception it receives to ErrorLogger and
 * does nothing else.
 */
package com.prirero.android.fragments.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import common.ErrorLogger

/**
 * The caller supplies the context key, which can only be a CoroutineExceptionHandler.Key.
 */
class ConversationExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorLogger.logError(exception)
    }
}
