/*
 * Handles a PrireRoEvent by calling AppHost's static steps in a fixed order (reset, handle, load
 * for the host, clear cache, refresh, start the scheduler), then shows the current NavDoc if there
 * is one.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc

import kotlin.jvm.internal.Lambda

internal class EventHandlerAction(
    private val host: AppHost
) : Lambda<Unit>(1), Function1<PrireRoEvent, Unit> {

    override fun invoke(event: PrireRoEvent) {
        AppHost.resetState()
        AppHost.handleEvent(event)
        AppHost.loadFor(host)
        AppHost.clearCache()
        AppHost.refresh()
        AppHost.scheduler(host).start(true)
        val currentDoc: NavDoc? = AppHost.currentDoc()
        if (currentDoc != null) {
            host.show(currentDoc)
        }
    }
}
