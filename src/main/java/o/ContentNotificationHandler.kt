/*
 * Base for handlers that work on typed notification content, which subclasses read through
 * notificationContent.
 */
package o

import com.prirero.android.services.gcm.content.NotificationContent

abstract class ContentNotificationHandler<D: NotificationContent.NotificationData> protected constructor(
        @JvmField val notificationContent: NotificationContent<D>
) : NotificationHandler()
