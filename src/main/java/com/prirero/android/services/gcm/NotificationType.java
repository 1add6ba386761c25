/*
 * Maps the string carried in the notification_type property onto constants, and falls back to
 * UNDEFINED when no string matches.
 */
package com.prirero.android.services.gcm;

import java.util.Objects;

public enum NotificationType {
    EVEN_REMOVAL("event_removal"),
    LIVE_APP_SCRIPT("live_app_script"),
    DISPLAY_NOTIFICATION("display_notification"),
    IN_APP_NOTIFICATION("in_app_notification"),

    UNDEFINED(null);

    private final String value;

    NotificationType(String value) {
        this.value = value;
    }

    /**
     * Scans all constants with Objects.equals, so a null input matches UNDEFINED, whose value is
     * null, rather than failing.
     */
    public static NotificationType fromValue(String inputValue) {
        for (NotificationType type : NotificationType.values()) {
            if (Objects.equals(type.value, inputValue)) {
                return type;
            }
        }
        return UNDEFINED;
    }

}
