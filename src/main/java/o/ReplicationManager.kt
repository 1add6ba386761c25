/*
 * Signals refreshed event data by sending one local broadcast with ACTION_DATA_REPLICATED, so any
 * receiver registered for that action string reloads.
 */
package o

import android.content.Intent

/**
 * The event's data is no longer replicated to the device (no local CouchDB); flushing announces it as
 * replicated and recalculated, so the screens that listen for that (the menu, the bottom bar badges)
 * load it again from the event server.
 */
object ReplicationManager {
    const val ACTION_DATA_REPLICATED = "event_data_replicated_and_calculated"

    /** Announces fresh event data; without [force], only while an event is active. */
    @JvmStatic
    fun flush(force: Boolean) {
        // Without an event there is nothing to reload, so the broadcast is skipped unless forced.
        if (!force && !app.Injection.getEventApiClient().hasEvent()) return
        app.Injection.getBroadcastManager().sendBroadcast(Intent(ACTION_DATA_REPLICATED))
    }
}
