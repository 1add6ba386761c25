/*
 * Ties the block info's data class to MultipleActionBlockData: getEmbeddedDataClass reports it,
 * and getEmbeddedBlockData casts the stored data to it, throwing ClassCastException for data of
 * another class.
 */
package com.prirero.android.models.block;

/**
 * A block whose data carries several groups of actions (left, right, footer, swipe), so its size
 * follows what its actions show.
 */
public class AdjustableSizeBlockInfo<C extends BlockContent> extends BlockInfo<C, MultipleActionBlockData<C>.Actions> {
    private static final long serialVersionUID = 1L;

    @Override
    public MultipleActionBlockData<C> getEmbeddedBlockData() {
        return (MultipleActionBlockData<C>) super.getEmbeddedBlockData();
    }

    @Override
    protected Class<?> getEmbeddedDataClass() {
        return MultipleActionBlockData.class;
    }
}
