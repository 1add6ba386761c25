/*
 * Passes script events to collectors through a hot shared flow that keeps no replay.
 */
package core

import common.ErrorLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands the events of app script responses ({"method": ..., "params": {...}}) to the screen that
 * runs them: it collects [events] and runs each as a function.
 */
object EventWriter {
    /**
     * With no replay, an event written while nothing collects is not kept for later collectors. Up
     * to 64 events can wait for a slow collector.
     */
    private val writtenEvents = MutableSharedFlow<Map<String, Any?>>(extraBufferCapacity = 64)

    @JvmStatic
    val events: SharedFlow<Map<String, Any?>> = writtenEvents.asSharedFlow()

    @JvmStatic
    fun write(event: Map<String, Any?>) {
        // tryEmit never suspends; it returns false only when 64 events are still pending, and the
        // event is then dropped and logged.
        if (!writtenEvents.tryEmit(event)) {
            ErrorLogger.logWarning("EventWriter", "Event dropped, no room left: ${event["method"]}")
        }
    }
}
