/*
 * Binds a list block's content and actions types and points data conversion at ListBlockData.
 */
package com.prirero.android.models.block;

/** A list block: its data reads as ListBlockData. */
public class ListBlockInfo extends BlockInfo<ListContent, NewBlockCreator.BlockActions> {
    private static final long serialVersionUID = 1L;

    @Override
    protected Class<?> getEmbeddedDataClass() {
        return ListBlockData.class;
    }
}
