/*
 * Holds the card theme values read from the block's theme node; only background_color is kept.
 */
package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The card's own theme: its background colour. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockTheme implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("background_color")
    private String backgroundColor;

    /**
     * The colour string exactly as the JSON gives it, or null when absent; nothing here parses it.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }
}
