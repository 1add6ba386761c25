/*
 * Base config that every element config extends. CardElementImpl falls back to this plain class
 * when an element kind has no config class of its own.
 */
package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The config of a card element; every kind has its margins. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardElementConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the config has no margin key; individual sides inside it can still be null.
     */
    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }

    public void setCardElementMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }
}
