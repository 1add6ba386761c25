/*
 * Removes the stored live app script for an event once it becomes active, and cancels the matching
 * system notification.
 */
package o

import android.app.NotificationManager
import android.content.Context
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent

/**
 * Handles the live app script notification and cancels it when the event becomes active
 */
class EventActiveListener internal constructor(
        private val helper: NotificationHelper,
        private val content: NotificationContent<LiveAppScriptContent.LiveAppScriptsData>
) : EventActivator.OnEventActiveListener {

    override fun onEventActive(event: PrireRoEvent) {
        LiveAppScriptNotificationHandler.removeStored(event)
        // NotificationManager.cancel removes only a notification posted under this exact id, so
        // the id has to come from the same event and person pair that was used when posting.
        val notificationId = NotificationHelper.pairHash(content.eventId, content.personId)
        val notificationManager = helper.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }
}
