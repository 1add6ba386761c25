/*
 * The lifecycle of an event receiver: attach with a context, handle events that may be null, then
 * flush.
 */
package o

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/** Receives the analytics events that AnalyticsTracker dispatches, between attach and flush. */
interface AnalyticsListener {
    fun attach(context: Context): Boolean
    fun handle(event: Event?)
    fun flush(): Boolean
}
