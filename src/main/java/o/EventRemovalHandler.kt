package o

import common.ErrorLogger as AppLog
import android.content.Intent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.EventRemovalContent
import kotlinx.coroutines.launch

/**
 * Handles an event removal push: the event of the push (its eid/pid) is removed from the device
 * and the post-removal message is shown as a notification. When it was the active event, the app
 * is told to tear it down, as a revoked activation does (to the landing screen when no event is
 * left).
 */
class EventRemovalHandler(content: EventRemovalContent) :
    ContentNotificationHandler<EventRemovalContent.EventRemovalData>(content) {

    override fun handle() {
        val eventId = notificationContent.eventId
        val personId = notificationContent.personId
        if (eventId == null || personId == null) {
            AppLog.log("Malformed event removal push: $notificationContent")
            return
        }

        scope.launch(exceptionHandler) {
            val eventApiClient = ServiceLocator.getEventApiClient()
            val database = eventApiClient.database()
            val event = database.appDao().events().firstOrNull { it.eid == eventId && it.pid == personId }
            if (event == null) {
                AppLog.log("No event found for removal push: $eventId/$personId")
                return@launch
            }
            val wasActive = eventApiClient.prireRoEvent?.appEIDPID == event.appEIDPID
            eventApiClient.removeEvent(event)

            NotificationHelper.getInstance().show(
                event.appEIDPID,
                notificationContent.data?.postRemovalMessage,
                null,
                notificationContent
            )

            if (wasActive) {
                val toLanding = database.appDao().events().isEmpty()
                ServiceLocator.getBroadcastManager().sendBroadcast(Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT").apply {
                    putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", toLanding)
                })
            }
        }
    }
}
