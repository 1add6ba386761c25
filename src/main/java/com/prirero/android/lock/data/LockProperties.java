/*
 * Builds lock settings from a JSON object that Jackson hands over whole as a map, then exposes
 * them read-only through getters. Values are cast straight from the map, so each key must be
 * present with a matching type.
 */
package com.prirero.android.lock.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import common.ErrorLogger;

public class LockProperties {

    @JsonProperty("enabled")
    private boolean lockEnabled;

    @JsonProperty("lock_type")
    private String lockType;

    @JsonProperty("title")
    private String lockTitle;

    @JsonProperty("subtitle")
    private String lockSubtitle;

    @JsonProperty("min_length")
    private int minLength;

    @JsonProperty("max_failed_attempts")
    private int maxFailedAttempts;

    @JsonProperty("expiration_time")
    private int expirationTime;

    @JsonProperty("fingerprint")
    private boolean isFingerprintAllowed;

    @JsonCreator
    public LockProperties(Map<String, Object> props) {
        // A null map leaves every field at its default: false, null or 0.
        if (props != null) {
            // Assignments run in order, so a failure keeps the fields set before it. For example,
            // with min_length missing, unboxing null throws: lockType and the titles keep their
            // values, the three numbers stay 0, and the catch turns the lock off.
            try {
                lockEnabled = (Boolean) props.get("enabled");
                lockType = (String) props.get("lock_type");
                lockTitle = (String) props.get("title");
                lockSubtitle = (String) props.get("subtitle");
                minLength = (Integer) props.get("min_length");
                maxFailedAttempts = (Integer) props.get("max_failed_attempts");
                expirationTime = (Integer) props.get("expiration_time");
                isFingerprintAllowed = (Boolean) props.get("fingerprint");
            } catch (Exception e) {
                ErrorLogger.report(e);
                lockEnabled = false;
            }
        }
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public String getLockType() {
        return lockType;
    }

    public String getLockTitle() {
        return lockTitle;
    }

    public String getLockSubtitle() {
        return lockSubtitle;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public boolean isFingerprintAllowed() {
        return isFingerprintAllowed;
    }
}
