/*
 * Builds the nav_evt analytics event for the home screen. It replaces the TimingProperty set by
 * PendingEvent with a NavProperty that holds the fixed id nav_home and the connection mode read at
 * construction.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.utils.analytics.properties.NavProperty;

import shared.NetworkState;

/**
 * Custom event for analytics that takes user to main screen.
 */
public class HomeEvent extends PendingEvent {

    private static final String NAV_DOCUMENT_ID = "nav_home";
    private static final String NAV_EVT_TYPE = "nav_evt";

    public HomeEvent() {
        super(NAV_EVT_TYPE);
        initProperty();
    }

    private void initProperty() {
        NavProperty property = new NavProperty();
        property.setNavDocumentId(NAV_DOCUMENT_ID);
        initConnectionModeProperty(property);
        super.setProperty(property);
    }

    /**
     * Initialise connection mode property.
     *
     * @param property NavProperty.
     */
    public void initConnectionModeProperty(NavProperty property) {
        // The online state is sampled once, so later network changes are not reflected in this
        // event.
        property.setConnectionMode(NavProperty.ConnectionModeType.of(NetworkState.isOnline()));
    }
}
