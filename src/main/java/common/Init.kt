/*
 * Returns the event API client from the Injection locator, asking the locator again on each call.
 */
package common

import app.Injection
import o.EventApiClient

/** Reaches the event API client, which holds the active event. */
object Init {
    @JvmStatic
    fun getInstance(): EventApiClient = Injection.getEventApiClient()
}
