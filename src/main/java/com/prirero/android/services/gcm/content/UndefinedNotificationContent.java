package com.prirero.android.services.gcm.content;

/**
 * Content used when "notification_type" is missing or names no known type.
 */
public class UndefinedNotificationContent extends NotificationContent<NotificationContent.NotificationData> {
}
