/*
 * Reads rows with typed row content and a list of actions, and fixes the kind so that creator
 * lookup always picks LIST_ROW's creator.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/** A row of a list block, as the list's source gives it; it is a list row whatever its "type". */
public class ListRowBlockInfo extends BlockInfo<ListRowBlockContent, List<Action>> {
    private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override
    public BlockType getBlockType() {
        return BlockType.LIST_ROW;
    }
}
