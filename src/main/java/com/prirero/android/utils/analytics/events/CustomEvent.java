package com.prirero.android.utils.analytics.events;

import org.json.JSONObject;

/**
 * Custom event for analytics.
 */
public class CustomEvent extends Event implements AnalyticEvent {

    /**
     * The object passed in is stored by reference and is not copied.
     */
    private JSONObject customProperties;

    /**
     * Constructor.
     *
     * @param eventName        Event name.
     * @param customProperties Custom properties.
     */
    public CustomEvent(String eventName, JSONObject customProperties) {
        // The name comes from the caller, so it is not one of the fixed event names used by the
        // other event classes.
        super(eventName);
        this.customProperties = customProperties;
    }

    /**
     * Get custom properties.
     *
     * @return JSONObject
     */
    public JSONObject getCustomProperties() {
        return customProperties;
    }

}
