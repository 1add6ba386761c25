/*
 * Carries the payload of a display_notification push as Jackson parses it. NotificationContent
 * selects this class from the notification_type property and fills its data from the data object.
 * The message, the two app-script descriptors and the ids arrive through the snake_case names
 * declared on the setters.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

public class DisplayMessageContent extends NotificationContent<DisplayMessageContent.MessageData> {

    /**
     * JSON keys differ from the field names. For example, notification_group_id fills
     * notificationId and notification_app_script fills notificationJsInfo.
     */
    public static class MessageData extends NotificationContent.NotificationData {
        MessageInfo message;
        AppScriptInfo notificationJsInfo;
        AppScriptInfo handleMessageJsInfo;
        private String notificationId;
        private String executionId;
        private String docId;
        private String type;
        private String ctx;

        public AppScriptInfo getNotificationJsInfo() {
            return notificationJsInfo;
        }

        /**
         * This setter is package-private, but Jackson still calls it because the explicit
         * annotation makes it a property setter.
         */
        @JsonProperty("notification_app_script")
        void setNotificationJsInfo(AppScriptInfo notificationJsInfo) {
            this.notificationJsInfo = notificationJsInfo;
        }

        @JsonProperty("notification_group_id")
        public void setNotificationId(String notificationId) {
            this.notificationId = notificationId;
        }

        public MessageInfo getMessage() {
            return message;
        }

        @JsonProperty("message")
        void setMessage(MessageInfo message) {
            this.message = message;
        }

        public AppScriptInfo getHandleMessageJsInfo() {
            return handleMessageJsInfo;
        }

        @JsonProperty("handle_message_app_script")
        void setHandleMessageJsInfo(AppScriptInfo handleMessageJsInfo) {
            this.handleMessageJsInfo = handleMessageJsInfo;
        }

        public String getNotificationId() {
            return notificationId;
        }

        /**
         * Leaves out executionId, docId, type and ctx, so logged output shows only the message,
         * the two scripts and the group id.
         */
        @Override
        public String toString() {
            return "MessageData{" +
                    "message=" + message +
                    ", notificationJsInfo=" + notificationJsInfo +
                    ", handleMessageJsInfo=" + handleMessageJsInfo +
                    ", notificationId='" + notificationId + '\'' +
                    '}';
        }

        public String getExecutionId() {
            return executionId;
        }

        @JsonProperty("execution_id")
        public void setExecutionId(String executionId) {
            this.executionId = executionId;
        }

        public String getDocId() {
            return docId;
        }

        @JsonProperty("doc_id")
        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getType() {
            return type;
        }

        @JsonProperty("type")
        public void setType(String type) {
            this.type = type;
        }

        /**
         * The annotation sits on the getter, not the setter. Jackson joins both accessors into one
         * ctx property, so setCtx still receives the value when parsing.
         */
        @JsonProperty("ctx")
        public String getCtx() {
            return ctx;
        }

        public void setCtx(String ctx) {
            this.ctx = ctx;
        }
    }
}
