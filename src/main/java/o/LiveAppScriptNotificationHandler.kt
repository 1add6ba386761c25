/*
 * Handles a push that carries an app script for an event. It first checks that the payload has all
 * its parts, then does the rest in a coroutine. When the active check is enabled and the event is
 * already active, the script runs at once. Otherwise the script is stored in encrypted preferences
 * under the event's appEIDPID, a high-priority notification is posted, and the event is handed to
 * activeEvents().onEvent with an EventActiveListener. removeStored later reads that same entry
 * back, runs it and deletes it, so both methods must use the same preferences name and key.
 */
package o

import common.ErrorLogger as AppLog
import android.os.Bundle
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.launch

class LiveAppScriptNotificationHandler(notificationContent: LiveAppScriptContent) : ContentNotificationHandler<LiveAppScriptContent.LiveAppScriptsData>(notificationContent) {
    override fun handle() {
        val helper = NotificationHelper.getInstance()

        // A push without data is only logged, and nothing is stored or posted.
        if (notificationContent.data == null) {
            AppLog.log("Got app scripts push without the data: $notificationContent")
            return
        }

        val eventId = notificationContent.eventId
        val personId = notificationContent.personId
        val nonActiveEventMessage = notificationContent.data.nonActiveEventMessage
        val appScriptInfo = notificationContent.data.appScriptInfo

        // All four values must be present. If any one is null, the whole content is logged and the
        // push is dropped.
        if (eventId == null || personId == null || appScriptInfo == null || nonActiveEventMessage == null) {
            AppLog.log("Malformed push app scripts data: $notificationContent")
            return
        }

        // handle() returns as soon as the coroutine is launched, so a throw inside it, such as the
        // missing-event case below, does not reach handle()'s caller.
        scope.launch(exceptionHandler) {
            // When the check is enabled and the event is already active, the script runs right away
            if (ActiveEventCheck.isEnabled() && AppComponents.activeEvents().checkActive(eventId, personId)) {
                NotificationHelper.executeScript(appScriptInfo, null, null)
                return@launch
            }

            // If the event lookup fails, the coroutine throws before anything is stored or posted.
            val event = AppComponents.eventMapper.findEvent(eventId, personId)
                ?: throw RuntimeException("No event found for given eid/pid: $eventId/$personId")

            // The script is saved before the notification is posted and before the listener is
            // registered.
            storeAppScript(event, appScriptInfo)

            // The content itself is used as the target info and is never null here, so the extras
            // bundle is always built.
            val targetEventInfo: TargetEventInfo? = notificationContent
            val notification = helper.createBuilder(
                NotificationHelper.Priority.HIGH,
                nonActiveEventMessage.title,
                nonActiveEventMessage.body,
                targetEventInfo?.let { info ->
                    Bundle().apply {
                        putString("event_id", info.eventId)
                        putString("person_id", info.personId)
                        putBoolean("live_interactivity", true)
                    }
                }
            ).build()

            // The notification id is derived from the same event and person pair that the extras
            // carry.
            helper.postNotification(
                NotificationHelper.pairHash(notificationContent.eventId, notificationContent.personId),
                notification
            )

            AppComponents.activeEvents().onEvent(event, EventActiveListener(helper, notificationContent))
        }
    }

    companion object {
        /**
         * Serializes the script with Jackson and writes it under the event's appEIDPID key. A
         * second push for the same event overwrites the first, and apply() saves asynchronously.
         */
        fun storeAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo) {
            val json = ObjectMapperFactory.getMapper().writeValueAsString(appScriptInfo)
            with(AppComponents.encryptedPreferences("legal_encrypted_shared_prefs").edit()) {
                putString(event.appEIDPID, json)
                apply()
            }
        }

        // Runs the app script stored for the event, then drops it from the preferences
        @JvmStatic
        fun removeStored(event: PrireRoEvent) {
            val prefs = AppComponents.encryptedPreferences("legal_encrypted_shared_prefs")

            // If no entry is stored, nothing happens. If reading or running the script throws, the
            // remove below is skipped and the entry stays.
            prefs.getString(event.appEIDPID, null)?.let { json ->
                val appScriptInfo = ObjectMapperFactory.getMapper().readValue(json, object : TypeReference<AppScriptInfo>() {})
                AppComponents.appScriptsExecutor().executeAppScript(appScriptInfo)

                with(prefs.edit()) {
                    remove(event.appEIDPID)
                    apply()
                }
            }
        }
    }
}
