package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.analytics.properties.LoginProperty;

/**
 * Event used for activation login.
 */
public class LoginEvent extends Event implements AnalyticEvent {

    private static final String LOGIN_EVENT = "login_evt";

    /**
     * Constructor.
     *
     * @param type        Type of login.
     * @param username    Username.
     * @param state       State of login action.
     */
    public LoginEvent(ActivationInfo.Type type, String username, LoginProperty.State state) {
        // The error status is null when the login has no error to report.
        this(type, username, state, null);
    }

    /**
     * Constructor.
     *
     * @param type        Type of login.
     * @param username    Username.
     * @param state       State of login action.
     * @param errorStatus Error status.
     */
    public LoginEvent(ActivationInfo.Type type, String username, LoginProperty.State state, Integer errorStatus) {
        // The name is always "login_evt"; the type, username, state and error status go into a
        // LoginProperty.
        super(LOGIN_EVENT);
        initProperty(type, username, state, errorStatus);
    }

    private void initProperty(ActivationInfo.Type type, String username, LoginProperty.State state, Integer
            errorStatus) {
        LoginProperty property = new LoginProperty();
        property.setType(type);
        property.setUsername(username);
        property.setState(state);
        // The error status can be null and is stored unchanged.
        property.setErrorStatus(errorStatus);
        super.setProperty(property);
    }
}
