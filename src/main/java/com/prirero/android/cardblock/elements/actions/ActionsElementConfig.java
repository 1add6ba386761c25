/*
 * Adds two action lists to the base element config, filled from the left and right keys, and keeps
 * the inherited margin.
 */
package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementConfig;

import java.util.List;

/** The config of a card's actions row: the actions on its left and on its right. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionsElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    @JsonProperty("left")
    private List<ActionElementImpl> leftActions;
    @JsonProperty("right")
    private List<ActionElementImpl> rightActions;

    /**
     * Both getters return the lists exactly as read, with no copy or default: null when the key is
     * absent, unlike CardBlockData.getElements.
     */
    public List<ActionElementImpl> getLeftActions() {
        return leftActions;
    }

    public List<ActionElementImpl> getRightActions() {
        return rightActions;
    }
}
