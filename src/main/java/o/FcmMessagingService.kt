/*
 * Turns incoming push messages into handler objects and runs them, and reacts to token refreshes.
 * Each data entry of a message is copied into a Bundle. If the bundle has a "json_content" string,
 * it is parsed and the notification type picks a handler. Otherwise FunctionEventsHandler receives
 * the whole bundle. The chosen handler's handle() is then called once.
 */
package o

import common.ErrorLogger as AppLog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.models.DeviceStatus
import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent

class FcmMessagingService(): FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without a data payload are ignored before any handler is created.
        if (remoteMessage.data.isEmpty()) {
            return
        }

        val gcmBundle = Bundle()
        val data = remoteMessage.data
        // Every entry is stored as a string under its original key, so the fallback handlers see
        // the same keys the message carried.
        for ((key, value) in data) {

            gcmBundle.putString(key, value)
        }
        val jsonContent = gcmBundle.getString("json_content")
        // For example, a message with json_content goes through parseContent and is dispatched by
        // type, while a message without it goes straight to FunctionEventsHandler.
        val handler: NotificationHandler = if (jsonContent != null) {
            val content = NotificationHandler.parseContent(jsonContent)

            // Each branch casts to the content class for its type, so parseContent must return the
            // matching subclass or the cast throws. Any other type falls back to
            // UnknownNotificationHandler with the raw bundle.
            when (content.notificationType) {
                NotificationType.DISPLAY_NOTIFICATION -> AppScriptMessageHandler(
                    content = content as DisplayMessageContent
                )
                NotificationType.LIVE_APP_SCRIPT -> LiveAppScriptNotificationHandler(
                    notificationContent = content  as LiveAppScriptContent
                    )
                NotificationType.EVEN_REMOVAL -> EventRemovalHandler(
                    content = content  as EventRemovalContent
                    )
                NotificationType.IN_APP_NOTIFICATION -> InAppNotificationHandler(
                    notificationContent = content as InAppNotificationContent
                )
                else -> UnknownNotificationHandler(notificationBundle = gcmBundle)
            }
        } else {
            FunctionEventsHandler(bundle = gcmBundle)
        }
        handler.handle()

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token itself is not passed here; only a device status update is triggered after the
        // base call.
        DeviceStatus.updateDeviceStatusDocument()
        AppLog.log("FCM token received")

    }

    /**
     * This and the next three overrides only delegate to the superclass and change nothing.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

}
