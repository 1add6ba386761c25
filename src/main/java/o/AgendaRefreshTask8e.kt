/*
 * Updates currentEvent with an offline agenda and its refresh time. invoke first runs
 * EventApiClient12 in a transaction on the client's database. If that yields an event refreshed on
 * today's calendar day and forceRefresh is false, its stored agenda is copied. Otherwise a request
 * string is built from prefix and eventId by a method found through reflection, and the source
 * type fetches the document.
 */
package o

import android.telephony.cdma.CdmaCellLocation
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime

class AgendaRefreshTask8e (
    private val repository: AgendaRepository,
    private val eventId: String,
    private val cacheKey: String,
    private val forceRefresh: Boolean,
    private val prefix: String,
    private val currentEvent: PrireRoEvent
) {
    suspend operator fun invoke(): Unit? {
        val eventApiClient = repository.eventApiClient()
        val event =
            DatabaseTransactions.runInTransaction(
                eventApiClient.database,
                EventApiClient12(eventApiClient, eventId, cacheKey, null)
            )

        // Both timestamps are truncated to midnight in the default zone, so only the calendar day
        // matters: a stored refresh from late last night forces a new fetch.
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
            val c = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            (FileLockExtKt.loadClass(
                c,
                (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 32,
                ViewConfiguration.getScrollDefaultDelay() shr 16
            ) as Class<*>)
                .getMethod("AudioAttributesImplApi26Parcelizer", String::class.java, String::class.java)
                .invoke(null, prefix, eventId) as String
        } catch (e: Throwable) {
            // Unwraps the InvocationTargetException from invoke so callers see the target method's
            // own exception.
            throw e.cause ?: e
        }

        // Fetch the agenda and store it on the event
        val agenda = sourceType.fetchDocument(request)
        if (agenda != null) {
            currentEvent.offlineAgenda = agenda
            currentEvent.lastOfflineRefreshMillis = System.currentTimeMillis()
            return Unit
        }
        // Null means the fetch returned nothing and currentEvent was left as it was.
        return null
    }
}
