/*
 * Reports the throwable, then hides loading and shows the empty state on the fragment's nav view,
 * if present.
 */
package com.prirero.android.fragments

import common.ErrorLogger as ErrorReporter

internal class ErrorHandlerLambda(private val fragment: SessionsNavFragment) {
    suspend operator fun invoke(e: Throwable) {
        ErrorReporter.report(e)
        fragment.navView?.run {
            hideLoading()
            showEmptyState()
        }
    }
}
