/*
 * Narrows BlockInfo to card blocks, reporting CardBlockData as the embedded data class and
 * returning it typed.
 */
package com.prirero.android.cardblock.data;

import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.NewBlockCreator;

/** A card block: its data holds the card's elements. */
public class CardBlockInfo extends BlockInfo<CardBlockContent, NewBlockCreator.BlockActions> {
    private static final long serialVersionUID = 1L;

    @Override
    public CardBlockData getEmbeddedBlockData() {
        // Throws ClassCastException if the base returns embedded data of any other class.
        return (CardBlockData) super.getEmbeddedBlockData();
    }

    @Override
    protected Class<?> getEmbeddedDataClass() {
        return CardBlockData.class;
    }
}
