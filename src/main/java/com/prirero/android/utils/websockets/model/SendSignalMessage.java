/*
 * Models the websocket message that sends a signal: Jackson writes the map under "signal" and
 * getType's constant as the type.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Sends a signal (a map with at least a "type") to the other listeners of that signal type; the
 * server hands it on in the "signal" field of their message.
 */
public class SendSignalMessage extends WebSocketMessage {
    @JsonProperty("signal")
    protected Map<String, Object> signal;

    /**
     * Returned by getType, which is serialized as the message's "type" field.
     */
    static final String SEND_SIGNAL_TYPE = "sendSignal";

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to that map show in what
     * is serialized.
     */
    public SendSignalMessage(Map<String, Object> signal) {
        this.signal = signal;
    }

    public Map<String, Object> getSignal() {
        return signal;
    }

    @Override
    public String getType() {
        return SEND_SIGNAL_TYPE;
    }
}
