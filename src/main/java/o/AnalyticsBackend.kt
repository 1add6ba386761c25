/*
 * The contract for an analytics sink: it is set up once with a context, asked whether it is
 * enabled, then handed events one at a time.
 */
package o

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/**
 * A destination analytics events are handed to (o.NodeAnalyticsTracker posts them to the event's
 * node). [track] answers whether the event was taken, not whether it arrived.
 */
interface AnalyticsBackend {
    fun initialize(context: Context): Boolean

    fun isEnabled(): Boolean

    fun track(event: Event): Boolean
}
