/*
 * WebSocket message that asks to subscribe to a named signal; Jackson writes signalType beside the
 * inherited type and replyId fields.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RegisterToSignalMessage extends WebSocketMessage {
    @JsonProperty("signalType")
    protected String signalType;

    /**
     * Fixed value that getType returns, serialized under "type".
     */
    static final String REGISTER_SIGNAL_TYPE = "registerToSignal";

    public RegisterToSignalMessage(String signalType) {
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
