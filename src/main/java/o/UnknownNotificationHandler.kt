/*
 * Logs a push whose type is not recognised. The bundle's text is captured once at construction,
 * and handle() does nothing but log it.
 */
package o

import common.ErrorLogger as AppLog
import android.os.Bundle

class UnknownNotificationHandler private constructor(notificationBundle: Bundle, private val notification: String) : PushNotificationHandler() {
    constructor(notificationBundle: Bundle) : this(notificationBundle, notificationBundle.toString())

    override fun handle() {
        AppLog.log("Unknown notification type. GCM data: $notification")
    }
}
