/*
 * Maps a lock type string to its constant. fromValue matches case-sensitively and returns UNKNOWN
 * for null or unmatched input.
 */
package com.prirero.android.lock.data;

public enum LockType {
    PASSWORD("password"),
    PIN("pin"),
    UNKNOWN("unknown");

    private String value;

    LockType(String value) {
        this.value = value;
    }

    public static LockType fromValue(String lockValue) {
        for (LockType lockType : values()) {
            if (lockType.value.equals(lockValue)) {
                return lockType;
            }
        }
        return UNKNOWN;
    }
}
