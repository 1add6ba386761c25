/*
 * WebSocket message that asks to stop a subscription to a named signal; its JSON carries
 * signalType plus the inherited fields.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnregisterFromSignalMessage extends WebSocketMessage {
    @JsonProperty("signalType")
    protected String signalType;

    /**
     * Fixed value that getType returns, serialized as "type".
     */
    static final String REGISTER_SIGNAL_TYPE = "unregisterFromSignal";

    public UnregisterFromSignalMessage(String signalType) {
        this.signalType = signalType;
    }

    public String getSignalType() {
        return signalType;
    }

    @Override
    public String getType() {
        return REGISTER_SIGNAL_TYPE;
    }
}
