package com.prirero.android.utils.analytics.events;

import common.AnalyticProperty;

/**
 * Interface for an Analytic event.
 */
public interface AnalyticEvent {

    /**
     * Get property.
     *
     * @return property data
     */
    AnalyticProperty getProperty();

    /**
     * Set property.
     *
     * @param property Property.
     */
    void setProperty(AnalyticProperty property);

    /**
     * Get event name.
     *
     * @return String
     */
    String getEventName();
}
