/*
 * Logs a failure in loading previous feed items and resets the creator's loading flag; the
 * collector is not touched.
 */
package com.prirero.android.modules.feed

import common.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

internal class LoadPreviousErrorHandler(private val creator: TopLevelFeedBlockCreator<*, *>) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        ErrorLogger.log(error)
        creator.loading = false
    }
}
