/*
 * Static entry points through which agenda code reaches app services. Each one is looked up from
 * Injection or a singleton on every call rather than stored.
 */
package shared

import app.Injection
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.helpers.ContrastModeHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.LocalizedTranslator
import o.RateBasedSampler
import o.EventApiClient

/** The app's services as the agenda reaches them. */
object AppEngine {

    /** The current event, as the event store holds it. */
    class EventStore internal constructor(private val repository: EventApiClient) {
        /**
         * Reads repository.event on each access, so it always reflects the client's current event.
         */
        val currentEvent get() = repository.event
    }

    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = Injection.getContrastModeHelper()

    /**
     * The local broadcast manager for the Application held by RateBasedSampler.instance.
     */
    @JvmStatic
    fun broadcastManager(): LocalBroadcastManager = LocalBroadcastManager.getInstance(RateBasedSampler.instance)

    @JvmStatic
    fun contentUpdates(): ContentUpdateManager = Injection.getContentUpdateManager()

    /**
     * Builds a new EventStore wrapper around the current event API client on each call.
     */
    @JvmStatic
    fun eventStore(): EventStore = EventStore(Injection.getEventApiClient())

    @JvmStatic
    fun translator(): LocalizedTranslator = LocalizedTranslator.getInstance()
}
