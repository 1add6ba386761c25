package com.prirero.android.utils.analytics.events;

import common.FilterProperty;

/**
 * Analytics event used to describe the usage of a filter in the nav menu.
 */
public class FilterEvent extends Event {

    private final static String NAV_FILTER_EVENT = "nav_filter_evt";
    
    public FilterEvent(boolean filterWasEnabled, boolean isFilterResultEmpty) {
        // The name is always "nav_filter_evt"; the two flags describe the filter use.
        super(NAV_FILTER_EVENT);
        initProperties(filterWasEnabled, isFilterResultEmpty);
    }

    private void initProperties(boolean filterWasEnabled, boolean isFilterResultEmpty) {
        FilterProperty property = new FilterProperty();
        property.setFilterWasEnabled(filterWasEnabled);
        property.setFilterResultEmpty(isFilterResultEmpty);
        // The FilterProperty replaces the default property created by the Event constructor.
        super.setProperty(property);
    }
}
