/*
 * Immutable value that holds a notification id, a Notification and a foreground service type;
 * equality and hashing use all three fields.
 */
package o;

import android.app.Notification;

public final class ForegroundInfo {
    public final int id;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundInfo(int i, Notification notification, int foregroundServiceType) {
        this.id = i;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final boolean equals(Object param) {
        if (this == param) {
            return true;
        }
        // Uses an exact class comparison, so null or any other class compares unequal.
        if (param == null || ForegroundInfo.class != param.getClass()) {
            return false;
        }
        ForegroundInfo object = (ForegroundInfo) param;
        if (this.id != object.id) {
            return false;
        }
        if (this.foregroundServiceType != object.foregroundServiceType) {
            return false;
        }
        return this.notification.equals(object.notification);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: id 1 and type 2 give (1*31+2)*31 = 1023 plus
        // the notification's hash, and overflow wraps silently.
        return (((this.id * 31) + this.foregroundServiceType) * 31) + this.notification.hashCode();
    }

    @Override
    public final String toString() {
        return "ForegroundInfo{mNotificationId=" + this.id + ", mForegroundServiceType=" + this.foregroundServiceType + ", mNotification=" + this.notification + '}';
    }
}
