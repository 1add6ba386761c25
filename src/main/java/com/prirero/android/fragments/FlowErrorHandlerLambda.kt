/*
 * Reports a throwable to ErrorReporter without changing any view state.
 */
package com.prirero.android.fragments

import common.ErrorLogger as ErrorReporter

internal class FlowErrorHandlerLambda {
    suspend operator fun invoke(t: Throwable) {
        ErrorReporter.report(t)
    }
}
