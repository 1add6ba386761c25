/*
 * Payload of an event_removal push. Its data holds only one message object, read from the JSON key
 * message into postRemovalMessage.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EventRemovalContent extends NotificationContent<EventRemovalContent.EventRemovalData> {

    public static class EventRemovalData extends NotificationContent.NotificationData {
        MessageInfo postRemovalMessage;

        public MessageInfo getPostRemovalMessage() {
            return postRemovalMessage;
        }

        /**
         * Uses the same message key as the other payload types; only the field it lands in
         * differs.
         */
        @JsonProperty("message")
        void setPostRemovalMessage(MessageInfo postRemovalMessage) {
            this.postRemovalMessage = postRemovalMessage;
        }

        @Override
        public String toString() {
            return "EventRemovalData{" +
                    "postRemovalMessage=" + postRemovalMessage +
                    '}';
        }
    }

}
