/*
 * Reads an event's PIN-lock settings out of the event's generic settings map.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties

/**
 * The event's PIN-lock settings, read from its event settings (key "event-lock", the same fields as
 * [LockProperties]); null when the event has none.
 */
val PrireRoEvent.eventLockProperties: LockProperties?
    get() {
        // A value under "event-lock" that is not a Map also yields null, since as? gives null
        // rather than throwing.
        @Suppress("UNCHECKED_CAST")
        val settings = eventSettings?.get("event-lock") as? Map<String, Any> ?: return null
        return LockProperties(settings)
    }
