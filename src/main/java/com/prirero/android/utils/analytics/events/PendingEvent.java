/*
 * Base for events that start with a TimingProperty and whose instances all share one hash code;
 * equality stays the identity check inherited from Event.
 */
package com.prirero.android.utils.analytics.events;

import common.TimingProperty;

/**
 * Analytic event with a constant hash code.
 */
public class PendingEvent extends Event implements AnalyticEvent {

    private static final int CONSTANT_HASH = 303543139;
    public PendingEvent(String eventName) {
        super(eventName);
        super.setProperty(new TimingProperty());
    }

    @Override
    public int hashCode() {
        return CONSTANT_HASH;
    }

}
