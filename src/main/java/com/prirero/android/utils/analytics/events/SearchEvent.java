package com.prirero.android.utils.analytics.events;

import common.SearchProperty;

/**
 * Analytics event used to describe the usage of the search component in the nav menu.
 */
public class SearchEvent extends Event {

    private final static String NAV_SEARCH_EVENT = "nav_search_evt";

    public SearchEvent(boolean isSomeResultVisible) {
        super(NAV_SEARCH_EVENT);
        initProperties(isSomeResultVisible);
    }

    private void initProperties(boolean isSomeResultVisible) {
        SearchProperty property = new SearchProperty();
        // The SearchProperty replaces the default property created by the Event constructor.
        property.setSomeResultVisible(isSomeResultVisible);
        super.setProperty(property);
    }

}
