package com.prirero.android.utils.analytics.events;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.AnalyticProperty;
import common.DefaultAnalyticProperty;

/**
 * Base class for events.
 */
public class Event implements AnalyticEvent {

    /**
     * Name of the event.
     */
    @JsonProperty("name")
    private String eventName;

    /**
     * Data for the event.
     */
    private AnalyticProperty properties;

    /**
     * Constructor.
     *
     * @param name Name of the event.
     */
    public Event(String name) {
        // Each event starts with its own property object; subclasses usually replace it by calling
        // setProperty.
        this(name, new DefaultAnalyticProperty());
    }


    /**
     * Constructor.
     *
     * @param name Name of the event.
     * @param properties Data for the event.
     */
    public Event(String name, DefaultAnalyticProperty properties) {
        // The field is typed AnalyticProperty, but this constructor only accepts
        // DefaultAnalyticProperty; setProperty accepts any AnalyticProperty.
        this.eventName = name;
        this.properties = properties;
    }

    /**
     * Get property.
     *
     * @return data for the event
     */
    @Override
    public AnalyticProperty getProperty() {
        return properties;
    }

    /**
     * Set property.
     *
     * @param property Data for the event.
     */
    @Override
    public void setProperty(AnalyticProperty property) {
        this.properties = property;
    }

    /**
     * Getter for event name.
     *
     * @return name of the event
     */
    @Override
    public String getEventName() {
        return eventName;
    }
}
