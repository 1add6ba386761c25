package o

/** Another name callers use for the push handlers' base, [NotificationHandler]. */
typealias PushNotificationHandler = NotificationHandler
