/*
 * Holds the outcome of a login attempt for analytics: a state, an activation type and a numeric
 * code, each set through its own setter.
 */
package com.prirero.android.utils.analytics.properties;

import com.prirero.android.models.ActivationInfo;

import common.AnalyticProperty;

public final class LoginProperty extends AnalyticProperty {
    public State loginState;
    public ActivationInfo.Type type;
    /**
     * Boxed Integer, so it can hold null, unlike an int.
     */
    public Integer code;

    public enum State {
        Ok("ok"), Ko("ko"), Unknown("unknown");

        /**
         * Text form of each constant; for example, Ko carries "ko".
         */
        public String value;

        State(String value) {
            this.value = value;
        }
    }

    public final void setState(State state) {
        this.loginState = state;
    }

    public final void setType(ActivationInfo.Type type) {
        this.type = type;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }
}
