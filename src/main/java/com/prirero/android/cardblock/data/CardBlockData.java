/*
 * Card block data as Jackson reads it. The elements list is filled with each element typed through
 * CardElementImpl's type resolver, together with the tap action. The theme is not a field of its
 * own: getCardBlockTheme converts the inherited blockTheme node into a CardBlockTheme each time it
 * is asked.
 */
package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.models.block.BlockData;
import com.prirero.android.models.block.NewBlockCreator;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.ArrayList;
import java.util.List;

/** The data of a card block: its elements, top to bottom, the action of a tap and its theme. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockData extends BlockData<CardBlockContent, NewBlockCreator.BlockActions> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("elements")
    private List<CardElementImpl> elements;
    @JsonProperty("action")
    private CardBlockAction cardBlockAction;

    public List<CardElementImpl> getElements() {
        // Never returns null: a missing elements key gives a new empty list, and adding to that
        // list does not change the block.
        return elements != null ? elements : new ArrayList<>();
    }

    public CardBlockAction getCardBlockAction() {
        return cardBlockAction;
    }

    /** The theme of the card read from its "theme"; null when it has none. */
    @JsonIgnore
    public CardBlockTheme getCardBlockTheme() {
        // An absent theme and an explicit JSON null both mean no theme.
        if (blockTheme == null || blockTheme.isNull()) {
            return null;
        }
        // Converted afresh on every call, so each caller gets its own CardBlockTheme instance.
        return ObjectMapperFactory.getObjectMapper().convertValue(blockTheme, CardBlockTheme.class);
    }
}
