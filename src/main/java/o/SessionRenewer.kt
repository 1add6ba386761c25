package o

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.delay

class SessionRenewer(
    private val eventApiClient: EventApiClient,
    private val api: SessionApi,
    private val broadcastManager: LocalBroadcastManager
) : SessionManager {

    /**
     * Renews the session of the stored event, if there is one.
     *
     * Returns false when the session could not be renewed and the event was torn down.
     */
    override suspend fun renewSession(): Boolean {
        // Stays true when no event is stored, or when attempts end without three 401 responses.
        var isSuccessful = true
        if (eventApiClient.hasEvent()) {
            renewSessionWithRetries(eventApiClient.event, onFailure = { isSuccessful = false })
        }
        return isSuccessful
    }

    /**
     * Calls the renew-session endpoint up to 3 times. Each 401 response but the last is followed
     * by a random delay; the third 401 tears down the event.
     *
     * @param event event holding the node url, eid and auth headers of the session.
     * @param onFailure block that is called when the session could not be renewed.
     */
    override suspend fun renewSessionWithRetries(event: PrireRoEvent, onFailure: (() -> Unit)?) {
        // The format is applied only to the path template, so the eid is inserted there and then
        // appended to the node url.
        val url = event.nodeUrl + "/api/v1/eid/%s/renew-session".format(event.eid)
        val headers = event.serverAuthHeaders
        val remainingRetries = 3
        var unauthorizedCount = 0
        var iteration = 0
        while (iteration < remainingRetries) {
            val iterationRes = api.renewCall(url, headers).execute()
            if (iterationRes.isSuccessful) {
                return
            }
            // Only 401 responses count toward teardown and get a delay; any other failed code just
            // moves on to the next attempt.
            if (iterationRes.code() == 401) {
                unauthorizedCount++
                if (unauthorizedCount == remainingRetries) {
                    onFailure?.invoke()
                    GlobalRum.get().addError(
                        "Impossible to renew session after 3 retries.",
                        RumErrorSource.NETWORK,
                        null,
                        emptyMap()
                    )
                    // The event is discarded before the teardown block runs, so the broadcast goes
                    // out after local state is already cleared.
                    eventApiClient.removeEvent(event)
                    // A result of zero from the teardown block sends the user to the landing
                    // screen.
                    val toLanding =
                        eventApiClient.database().inTransaction(eventApiClient.teardownBlock()) == 0
                    broadcastManager.sendBroadcast(Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT").apply {
                        putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", toLanding)
                    })
                } else {
                    // Random jitter of 0..1000 ms before the next attempt
                    delay((0L..1000L).random())
                }
            }
            iteration++
        }
    }

    class Pending(@JvmField var callback: kotlin.jvm.internal.Ref.BooleanRef, @JvmField var mustTearDown: Boolean)
}
