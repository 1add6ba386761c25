/*
 * Names the password field an error belongs to; UNKNOWN marks none.
 */
package com.prirero.android.lock.data;

public enum LockFieldType {
    PASSWORD,
    CONFIRM_PASSWORD,
    OLD_PASSWORD,
    UNKNOWN
}
