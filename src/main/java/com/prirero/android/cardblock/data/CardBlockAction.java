/*
 * Holds the app script that a card tap triggers, read by Jackson from the card's action JSON. The
 * fields have no setters, so only deserialization fills them.
 */
package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/** The app script a tap on the card runs: its path and its params as JSON. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockAction implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("path")
    private String actionPath;
    /**
     * Kept as a raw JsonNode so any params shape passes through unchanged; null when the action
     * JSON has no params key.
     */
    @JsonProperty("params")
    private JsonNode actionParams;

    public String getActionPath() {
        return actionPath;
    }

    public JsonNode getActionParams() {
        return actionParams;
    }
}
