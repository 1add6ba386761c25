package com.prirero.android.fragments.agenda

import com.prirero.android.contentupdates.ContentUUIDs
import com.prirero.android.contentupdates.SESSIONS_UPDATE
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom collector that passes on only the sessions update of each
 * ContentUUIDs value and skips values without one
 */
class SessionsUpdateCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
    /**
     * Every value must be a ContentUUIDs; any other value, null included, makes the cast throw and
     * ends collection.
     */
    override suspend fun emit(value: Any?) {
        val updates = (value as ContentUUIDs).updates[SESSIONS_UPDATE]
        if (updates != null) {
            collector.emit(updates)
        }
    }
}
