/*
 * Names which lock screen to show: set, enter or reset a lock.
 */
package com.prirero.android.lock.data;

public enum LockCommand {
    SHOW_SET_LOCK,
    SHOW_LOCK,
    SHOW_RESET_LOCK
}
