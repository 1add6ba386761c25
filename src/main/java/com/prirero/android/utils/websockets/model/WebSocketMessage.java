/*
 * Base for messages exchanged over the WebSocket: each subclass supplies its type through getType,
 * and toString renders the message as JSON with one shared mapper. expectResponseFromServer stores
 * a reply id and returns the same object, so it can be chained after construction.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;

import common.ErrorLogger;

public abstract class WebSocketMessage implements Serializable {
    protected String type;

    @JsonProperty("replyId")
    protected String replyId;

    /**
     * The annotation on the getter means the subclass's constant is written under "type".
     */
    @JsonProperty("type")
    public abstract String getType();

    public WebSocketMessage expectResponseFromServer(String key) {
        this.replyId = key;
        return this;
    }

    @Override
    public String toString() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // Serialization failed: log it and fall back to the default representation
            ErrorLogger.log(e);
            return super.toString();
        }

    }

    /**
     * Built once when the class loads and shared by every message that toString renders.
     */
    private static ObjectMapper objectMapper = ObjectMapperFactory.create();
}
