/*
 * Adds no fields to BlockContent; it serves as the content type argument of card block data and
 * info.
 */
package com.prirero.android.cardblock.data;

import com.prirero.android.models.block.BlockContent;

/** Content of a card block; what the card shows comes from its elements (see CardBlockData). */
public class CardBlockContent extends BlockContent {
    private static final long serialVersionUID = 1L;
}
