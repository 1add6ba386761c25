/*
 * Singleton analytics hub that validates events, sends some straight to an event sender and hands
 * the rest to attached listeners, and times paired events. start adds the default listener and
 * attaches every listener to a context. Listeners receive nothing until then, and flush empties
 * the list again. track validates and then dispatches. onTimedEvent treats the first sighting of
 * an event's hash as a start and the second as a stop, then dispatches the event with its
 * duration.
 */
package o

import common.ErrorLogger as ErrorLog
import android.content.Context
import android.util.SparseArray
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.utils.analytics.events.TimedEvent

class AnalyticsTracker private constructor() {
    private var started = false
    var userToken: String? = null
    var userId: String? = null
    var pendingEvent: PendingEvent? = null
    val timedEvents = SparseArray<AnalyticEvent>()

    private val listeners: MutableList<AnalyticsListener> = mutableListOf()

    private val defaultListener = DefaultAnalyticsListener()
    private val eventSender = ServiceLocator.createAnalyticsEventWriter()

    fun start(context: Context?): Boolean {
        if (context == null) return false

        started = true

        if (!listeners.contains(defaultListener)) {
            listeners.add(defaultListener)
        }

        // The && short-circuits: once one listener's attach returns false, later listeners are not
        // attached and start reports false.
        listeners.forEach { started = started && it.attach(context) }
        return started
    }

    fun flush(): Boolean {
        var flushed = true
        listeners.forEach {
            flushed = flushed && it.flush()
        }
        // Listeners are dropped after flushing, so start must run again, re-adding the default
        // listener, before events reach any listener.
        listeners.clear()
        return flushed
    }

    fun track(event: Event?): Boolean {
        if (!validate(event)) {
            return false
        }
        dispatch(event)
        return true
    }

    fun dispatch(event: Event?) {
        // These events go only to the sender and never reach listeners; a NavEvent is forwarded as
        // a NewNavEvent and still passed to listeners.
        if (event is PrireRoAnalyticsEvent) {
            eventSender.send(event)
            return
        }
        if (event is NavEvent) {
            eventSender.send(NewNavEvent(event.navDocument))
        }
        // Do-not-track is read on every dispatch and gates only the listener loop below.
        if (isDoNotTrack) {
            return
        }
        listeners.forEach { it.handle(event) }
    }

    fun onTimedEvent(event: TimedEvent) {
        val eventHash = event.hashCode()
        if (timedEvents.indexOfKey(eventHash) < 0) {
            // Starting a new timed event also closes out the current pendingEvent, dispatching it
            // with its elapsed time.
            if (pendingEvent != null) {
                val timeMs = EventTimer.stop(pendingEvent.hashCode().toString()) / 1000L
                if (pendingEvent!!.property != null && timeMs != 0L) {
                    val networkInfo = pendingEvent!!.property as EventProperties
                    networkInfo.duration = timeMs
                    dispatch(pendingEvent!!)
                }
                pendingEvent = null
            }
            timedEvents.put(eventHash, event)
            EventTimer.start(eventHash.toString())
        } else {
            val nowEvent = timedEvents.get(eventHash) as TimedEvent
            timedEvents.delete(eventHash)
            // Integer division: a stop result of 2500 gives 2, while anything below 1000 gives 0,
            // and the event is then not dispatched.
            val timeMs = EventTimer.stop(nowEvent.hashCode().toString()) / 1000L
            if (nowEvent.property != null && timeMs != 0L) {
                val networkInfo = nowEvent.property as EventProperties
                networkInfo.duration = timeMs
                dispatch(nowEvent)
            }
        }
    }

    companion object {
        private val instance = AnalyticsTracker()

        /**
         * Returns false when the session holds no event, so tracking is allowed by default.
         */
        private val isDoNotTrack: Boolean
            get() {
                if (ServiceLocator.eventSession().hasEvent()) {
                    return ServiceLocator.eventSession().event.user.doNotTrack
                }
                return false
            }

        fun getInstance(): AnalyticsTracker {
            return instance
        }

        // validate event before sending
        fun validate(event: Event?): Boolean {
            if (event == null) {
                ErrorLog.log("AnalyticEvent is NULL")
                return false
            }
            if (event.eventName.isEmpty()) {
                ErrorLog.log("AnalyticEvent Name is empty")
                return false
            }
            return true
        }
    }
}
