/*
 * Payload of a live_app_script push, chosen by NotificationContent from the type property. Its
 * data pairs an app-script descriptor from the app_script key with a message object from the
 * message key.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

public class LiveAppScriptContent extends NotificationContent<LiveAppScriptContent.LiveAppScriptsData> {

    public static class LiveAppScriptsData extends NotificationContent.NotificationData {
        AppScriptInfo appScriptInfo;
        MessageInfo nonActiveEventMessage;

        public AppScriptInfo getAppScriptInfo() {
            return appScriptInfo;
        }

        /**
         * This setter is public, unlike the message setter, so code outside the package can also
         * assign it.
         */
        @JsonProperty("app_script")
        public void setAppScriptInfo(AppScriptInfo appScriptInfo) {
            this.appScriptInfo = appScriptInfo;
        }

        public MessageInfo getNonActiveEventMessage() {
            return nonActiveEventMessage;
        }

        /**
         * The JSON key message fills nonActiveEventMessage here. The setter is package-private,
         * but the annotation still lets Jackson use it.
         */
        @JsonProperty("message")
        void setNonActiveEventMessage(MessageInfo message) {
            nonActiveEventMessage = message;
        }

        @Override
        public String toString() {
            return "LiveAppScriptsData{" +
                    "nonActiveEventMessage=" + nonActiveEventMessage +
                    ", appScriptInfo=" + appScriptInfo +
                    '}';
        }
    }

}
