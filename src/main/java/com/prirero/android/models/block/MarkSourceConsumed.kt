package com.prirero.android.models.block

import com.prirero.android.models.ds.SourceLoader

/**
 * Forwards to markConsumed so it can be called from suspending code.
 */
internal suspend fun SourceLoader.markSourceConsumed() = markConsumed()
