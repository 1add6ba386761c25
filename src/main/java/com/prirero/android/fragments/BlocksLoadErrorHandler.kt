/*
 * Clears the fragment's blocks to an empty list, then reports the error.
 */
package com.prirero.android.fragments

import common.ErrorLogger as ErrorReporter

internal suspend fun BlocksNavFragment.handleBlocksError(error: Throwable) {
    blocks = listOf()

    ErrorReporter.report(error)
}
