/*
 * Forwards an in-app notification's name and data, taken from its push content, to local receivers
 * as an InAppNotificationIntent.
 */
package o

import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent

class InAppNotificationHandler(
        notificationContent: InAppNotificationContent
) : ContentNotificationHandler<InAppNotificationContent.InAppNotificationData>(notificationContent) {

    override fun handle() {
        val data = notificationContent.data

        val intent = InAppNotificationIntent(data.notificationName, data.notificationData)
        ServiceLocator.localBroadcaster().sendBroadcast(intent)
    }
}
