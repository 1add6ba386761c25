/*
 * Fills currentEvent's offline agenda, reusing a stored copy refreshed today unless forceRefresh
 * is set. invoke reads an event record through EventApiClient12 in a database transaction. It then
 * either copies that record's agenda and timestamp, or builds a request string through a method
 * found by reflection and fetches a fresh document from the repository's source type.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime

class AgendaRefreshTask6 (
    private val repository: AgendaRepository,
    private val eventId: String,
    private val cacheKey: String,
    private val forceRefresh: Boolean,
    private val prefix: String,
    private val currentEvent: PrireRoEvent,
) {
    suspend operator fun invoke(): Unit? {
        val eventApiClient = repository.eventApiClient()
        val event =
            DatabaseTransactions.runInTransaction(
                eventApiClient.database,
                EventApiClient12(eventApiClient, eventId, cacheKey, null)
            )

        // Both times are cut to midnight in the default zone, so a refresh at 23:50 yesterday does
        // not count but one at 00:05 today does.
        if (event != null && DateTime(event.lastOfflineRefreshMillis).withTimeAtStartOfDay() == DateTime.now()
                .withTimeAtStartOfDay() && !forceRefresh) {
            // Data has already been downloaded today, and we don't need to force-refresh it
            currentEvent.offlineAgenda = event.offlineAgenda
            currentEvent.lastOfflineRefreshMillis = event.lastOfflineRefreshMillis
            return Unit
        }

        val sourceType = repository.sourceType()
        // The request string comes from a method looked up by reflection
        val request = try {
            (FileLockExtKt.loadClass(
                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                TextUtils.getOffsetBefore("", 0) + 32,
                ExpandableListView.getPackedPositionGroup(0L)
            ) as Class<*>)
                .getMethod("AudioAttributesImplApi26Parcelizer", String::class.java, String::class.java)
                .invoke(null, prefix, eventId) as String
        } catch (e: Throwable) {
            // Reflection wraps the target's exceptions in InvocationTargetException, so rethrowing
            // the cause surfaces the original error.
            throw e.cause ?: e
        }

        // Fetch the agenda and store it on the event
        val agenda = sourceType.fetchDocument(request)
        if (agenda != null) {
            currentEvent.offlineAgenda = agenda
            currentEvent.lastOfflineRefreshMillis = System.currentTimeMillis()
            return Unit
        }
        // A null document leaves currentEvent untouched and returns null, so callers can tell a
        // failed fetch from success.
        return null
    }
}
