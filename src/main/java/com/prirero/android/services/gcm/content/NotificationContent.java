/*
 * Base of the push-payload hierarchy that Jackson deserializes polymorphically. The
 * notification_type property picks one of four subclasses, and an unknown or missing value falls
 * back to UndefinedNotificationContent. The same property is then also passed to the setter, which
 * fills the enum. Getter and field auto-detection is off, so only annotated members and setters
 * bind, and each subclass's data object arrives typed through D.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.NotificationType;

/**
 * visible = true keeps the type property in the stream after the subtype is resolved; without it,
 * setNotificationTypePersistent would never be called.
 */
@JsonAutoDetect(isGetterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = NotificationContent.NOTIFICATION_TYPE_PROPERTY_NAME,
        defaultImpl = UndefinedNotificationContent.class,
        visible = true
)
@JsonSubTypes(value = {
        @JsonSubTypes.Type(value = EventRemovalContent.class, name = "event_removal"),
        @JsonSubTypes.Type(value = LiveAppScriptContent.class, name = "live_app_script"),
        @JsonSubTypes.Type(value = DisplayMessageContent.class, name = "display_notification"),
        @JsonSubTypes.Type(value = InAppNotificationContent.class, name = "in_app_notification")
})
public class NotificationContent<D extends NotificationContent.NotificationData> extends TargetEventInfo {

    public final static String NOTIFICATION_TYPE_PROPERTY_NAME = "notification_type";

    // Stays null until the type property is parsed, and is set only through
    // setNotificationTypePersistent.
    NotificationType notificationType;
    D data;

    @JsonIgnore
    public NotificationType getNotificationType() {
        return notificationType;
    }

    // Converts through NotificationType.fromValue, so a type string with no matching constant
    // becomes UNDEFINED instead of causing an error.
    @JsonProperty(NotificationContent.NOTIFICATION_TYPE_PROPERTY_NAME)
    void setNotificationTypePersistent(String notificationType) {
        this.notificationType = NotificationType.fromValue(notificationType);
    }

    public D getData() {
        return data;
    }

    @JsonProperty("data")
    void setData(D data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NotificationContent{" +
                "notificationType=" + notificationType +
                ", data=" + data +
                ", eventId=" + getEventId() +
                ", personId=" + getPersonId() +
                '}';
    }

    public static class NotificationData {

        @Override
        public String toString() {
            return "NotificationData{}";
        }
    }

}
