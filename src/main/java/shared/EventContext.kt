/*
 * The one shared EventContext asks the event API client each time event is read, so it never holds
 * its own copy of the event.
 */
package shared

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * The event the app currently shows: the API client's event, or null while none is loaded.
 */
class EventContext private constructor() {

    val event: PrireRoEvent?
        get() {
            val eventApiClient = Injection.getEventApiClient()
            // hasEvent is checked first, so the client's event is read only once one is loaded.
            return if (eventApiClient.hasEvent()) eventApiClient.event else null
        }

    companion object {
        private val instance = EventContext()

        @JvmStatic
        fun getInstance(): EventContext = instance
    }
}
