package com.prirero.android.utils.analytics.events;

/**
 * Activation event.
 */
public class ActivationEvent extends Event implements AnalyticEvent {

    private static final String ACTIVATION_EVENT = "activate_evt";

    /**
     * Constructor.
     *
     * @param appId App id.
     * @param brandingId Branding id.
     * @param username Username.
     */
    public ActivationEvent(String appId, String brandingId, String username) {
        // The properties are set on the DefaultAnalyticProperty created by the Event constructor.
        super(ACTIVATION_EVENT);
        getProperty().setAppId(appId);
        getProperty().setBrandingId(brandingId);
        getProperty().setUsername(username);
    }
}
