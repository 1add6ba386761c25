/*
 * Holds the payload of an in-app notification push. Jackson fills InAppNotificationData through
 * the annotated package-private setters, reading the notification_name and notification_data keys,
 * and callers read the values back through the public getters. The data class is plugged into the
 * generic NotificationContent as its type parameter.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

/**
 * Content parsed when "notification_type" is "in_app_notification": a named notification and its
 * data, rebroadcast locally.
 */
public class InAppNotificationContent extends NotificationContent<InAppNotificationContent.InAppNotificationData> {

    public static class InAppNotificationData extends NotificationContent.NotificationData {
        String notificationName;
        /**
         * Keeps the map exactly as Jackson built it, so its values are whatever the JSON held:
         * strings, numbers, booleans, nested maps or lists.
         */
        HashMap<String, Object> notificationData;

        public String getNotificationName() {
            return notificationName;
        }

        /**
         * The setters are package-private, so outside this package only Jackson, through the
         * annotation, sets the fields. A key absent from the JSON leaves its field null.
         */
        @JsonProperty("notification_name")
        void setNotificationName(String notificationName) {
            this.notificationName = notificationName;
        }

        public HashMap<String, Object> getNotificationData() {
            return notificationData;
        }

        @JsonProperty("notification_data")
        void setNotificationData(HashMap<String, Object> notificationData) {
            this.notificationData = notificationData;
        }

        @Override
        public String toString() {
            return "InAppNotificationData{" +
                    "notificationName=" + notificationName +
                    ", notificationData=" + notificationData +
                    '}';
        }
    }

}
