/*
 * A usage_evt timed event whose fixed hash stays consistent with the name-based equals, because
 * its name never changes.
 */
package com.prirero.android.utils.analytics.events;

/**
 * Analytics event for app usage.
 */
public class UsageEvent extends TimedEvent {

    private static final String USAGE_EVENT = "usage_evt";

    private static final int CONSTANT_HASH = 208747929;

    public UsageEvent() {
        super(USAGE_EVENT);
    }

    @Override
    public int hashCode() {
        return CONSTANT_HASH;
    }
}
