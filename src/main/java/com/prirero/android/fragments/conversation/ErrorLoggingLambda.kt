/*
 * Coroutine catch callback that logs the throwable through ErrorLogger.
 */
package com.prirero.android.fragments.conversation

import common.ErrorLogger

class ErrorLoggingLambda {
    suspend operator fun invoke(flow: Any?, e: Throwable) {
        ErrorLogger.logError(e)
    }
}
