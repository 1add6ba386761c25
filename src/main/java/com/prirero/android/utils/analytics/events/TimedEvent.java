/*
 * Base for events that start with a TimingProperty and compare equal by event name, so two
 * separate instances with the same name count as the same event.
 */
package com.prirero.android.utils.analytics.events;

import java.util.Objects;

import common.TimingProperty;

/**
 * Analytic event that is compared by its name.
 */
public class TimedEvent extends Event implements AnalyticEvent {

    public TimedEvent(String eventName) {
        super(eventName);
        super.setProperty(new TimingProperty());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (!(obj instanceof TimedEvent)) {
            return false;
        }

        TimedEvent timedEvent = (TimedEvent) obj;
        return Objects.equals(this.getEventName(), timedEvent.getEventName());
    }

    /**
     * Hashes the name so it matches equals; a null name throws here.
     */
    @Override
    public int hashCode() {
        return this.getEventName().hashCode();
    }
}
