/*
 * Base for block creators whose actions are a List<Action>. setupActions installs a click listener
 * on the block view. On click, it runs each action's params through the app scripts executor, in
 * list order.
 */
package com.prirero.android.models.block;

import java.util.List;

import common.AppScriptsProvider;

abstract class OldBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder>
        extends BlockCreator<C, List<Action>, H> {
    @Override
    protected BlockCreator setupActions() {
        // The list reference is read once at setup, and the listener keeps using that list.
        final List<Action> clickActions = getActions();
        viewHolder.getBlockView().setOnClickListener(v -> {
            if (clickActions != null) {
                for (Action action : clickActions) {
                    // A null list makes the click do nothing, and actions without params are
                    // skipped.
                    if (action.params != null) {
                        AppScriptsProvider.getAppScriptsExecutor().executeAppScript(action.params);
                    }
                }
            }
        });
        return this;
    }
}
