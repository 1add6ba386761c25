package com.prirero.android.models.block

import common.ErrorLogger as ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes an error raised while loading the slider blocks on to the error reporter.
 */
internal suspend fun FlowCollector<List<BlockInfo<*, *>>>.handleSetupBlockViewError(exception: Throwable) {
    // The flow collector receives nothing here; the error is only reported.
    ErrorReporter.report(exception)
}
