/*
 * Sends any error it is given to the shared error logger.
 */
package com.prirero.android.fragments

import common.ErrorLogger as ErrorReporter

internal class NavErrorLogger {
    suspend operator fun invoke(error: Throwable) {
        ErrorReporter.report(error)
    }
}
