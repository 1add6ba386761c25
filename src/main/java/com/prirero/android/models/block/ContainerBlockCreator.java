/*
 * Builds and owns the creators of blocks nested in a container view, keeping them in a list so
 * they can be released together. buildNestedBlockCreators replaces the previous set each time, and
 * unregisterFromChanges releases this creator and then every nested one.
 */
package com.prirero.android.models.block;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the blocks that hold other blocks (a list of rows, the pages of a slider): it builds a
 * creator for each inner block and drops them with itself.
 */
public abstract class ContainerBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder>
        extends NewBlockCreator<C, H> {

    private final List<BlockCreator<?, ?, ?>> nestedBlockCreators = new ArrayList<>();

    /**
     * A creator for each block, its view built in container (ids from 1), themed like this block
     * and set up; the previous inner creators are dropped.
     */
    protected List<BlockCreator<?, ?, ?>> buildNestedBlockCreators(List<? extends BlockInfo<?, ?>> blockInfos, ViewGroup container) {
        unregisterNested();
        int index = 0;
        // The index starts at 0 and is raised before use, so the first block gets 1; an empty list
        // only clears the old creators.
        for (BlockInfo<?, ?> blockInfo : blockInfos) {
            index++;
            final BlockCreator<?, ?, ?> creator = blockInfo.getNewBlockCreator()
                    .createNewBlockView(container, index)
                    .withNavThemeDirectives(getNavThemeDirectives())
                    .registerReloadTriggers()
                    .adjustViewHeight();
            // Setup and theming are handed as a callback to loadLazyBlockData rather than run
            // here, after the creator is built and registered.
            creator.loadLazyBlockData(() -> creator.setupBlockView().themeBlockView());
            nestedBlockCreators.add(creator);
        }
        // Returns a copy, so callers cannot change the list that this class unregisters.
        return new ArrayList<>(nestedBlockCreators);
    }

    private void unregisterNested() {
        for (BlockCreator<?, ?, ?> creator : nestedBlockCreators) {
            creator.unregisterFromChanges();
        }
        nestedBlockCreators.clear();
    }

    @Override
    public void unregisterFromChanges() {
        super.unregisterFromChanges();
        unregisterNested();
    }
}
