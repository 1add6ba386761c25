/*
 * Binds a slider block's content and actions types and points data conversion at SliderBlockData.
 */
package com.prirero.android.models.block;

/** A slider block: its data reads as SliderBlockData. */
public class SliderBlockInfo extends BlockInfo<SliderContent, NewBlockCreator.BlockActions> {
    private static final long serialVersionUID = 1L;

    @Override
    protected Class<?> getEmbeddedDataClass() {
        return SliderBlockData.class;
    }
}
