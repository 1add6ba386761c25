/*
 * attach and flush always report success, since nothing is held or buffered. handle logs only when
 * the Analytics tag is loggable at DEBUG, and by default Android allows only INFO and above for a
 * tag.
 */
package o

import android.content.Context
import android.util.Log
import com.prirero.android.utils.analytics.events.Event

/** The listener every tracker has: writes each dispatched event to the debug log. */
class DefaultAnalyticsListener : AnalyticsListener {
    override fun attach(context: Context): Boolean = true

    override fun handle(event: Event?) {
        if (event != null && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, event.eventName + " " + event.property)
        }
    }

    override fun flush(): Boolean = true

    private companion object {
        const val TAG = "Analytics"
    }
}
