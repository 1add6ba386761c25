/*
 * Lists the sync event kinds, each tied to an int code. from maps a code back to its kind and
 * returns null for any unmatched code, such as 1 or 8.
 */
package com.prirero.android.fragments.sync.data;

public enum SyncEventType {
    START_ACTIVATION(2),
    EVENT_LOADING(3),
    EVENT_LOADING_COMPLETE(4),
    ERROR(5),
    UNKNOWN(6),
    OFFLINE(7);

    public int value;

    SyncEventType(int value) {
        this.value = value;
    }

    public static SyncEventType from(int typeInt) {
        for (SyncEventType type : SyncEventType.values()) {
            if (type.value == typeInt) {
                return type;
            }
        }
        return null;
    }
}
