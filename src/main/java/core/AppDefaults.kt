/*
 * Supplies the idling resource, the scope and the event client that app scripts fall back on.
 */
package core

import androidx.test.espresso.idling.CountingIdlingResource
import app.Injection
import kotlinx.coroutines.CoroutineScope

/** What an [com.prirero.android.appscripts.AppScriptsExecutor] works with unless it is handed others. */
object AppDefaults {
    /** Idle while no app script is waiting for its server. */
    @JvmField
    val eventsIdleEspressoIdlingResource = CountingIdlingResource("eventsIdle")

    /**
     * A getter with no stored value, so each read returns whatever scope Injection holds at that
     * moment.
     */
    @JvmStatic
    val defaultScope: CoroutineScope get() = Injection.scope

    /**
     * Returns the locator's event API client under its repository name.
     */
    @JvmStatic
    fun eventRepository(): EventRepository = Injection.getEventApiClient()
}
