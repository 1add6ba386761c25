/*
 * Publishes an in-app notification, built from the function's JSON parameters, in two ways. It
 * first emits a BusEvent on the notificationEvents flow of CrashReportsFeature, then sends an
 * InAppNotificationIntent through LocalBroadcastManager. Nothing is sent when the parameters are
 * missing or carry no name.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.appreload.intents.InAppNotificationIntent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.CrashReportsFeature
import o.RateBasedSampler
import o.BusEvent
import o.notificationEvents

open class PostInAppNotificationFunction : UIPrireRoFunction() {

    override fun execute(fragment: Fragment) {
        // Binds the parameters onto InAppNotificationParams; a null result skips both deliveries.
        val parameters = getParameters(InAppNotificationParams::class.java)

        if (parameters != null) {
            // A name is required; params without one are ignored.
            val name = parameters.name ?: return
            // Data may be null: the flow event substitutes an empty map, while the broadcast
            // intent receives the null as is.
            val notificationData = parameters.notificationData

            // Emit the notification event to the shared flow
            CrashReportsFeature.notificationEvents().mutableFlow.tryEmit(
                BusEvent(
                name,
                notificationData ?: emptyMap())
            )

            // Send Intent to UI app could subscribe to
            LocalBroadcastManager
                .getInstance(RateBasedSampler.appContext)
                .sendBroadcast(InAppNotificationIntent(name, notificationData))
        }
    }

    /**
     * Jackson fills the fields from the "name" and "data" keys; an absent key leaves its field
     * null. LinkedHashMap keeps the keys in insertion order.
     */
    open class InAppNotificationParams {
        @field:JsonProperty("name")
        var name: String? = null

        @field:JsonProperty("data")
        var notificationData: LinkedHashMap<String, Any>? = null
    }

    companion object {

        private const val TAG = "PostInAppNotificationFunction"
    }
}
