/*
 * The list is held as given, so the caller's changes to it show here, and StickyHeaderDecoration
 * reads it through getList. The view type comes from block type and elevation. A holder's view is
 * built once from the first block of that type. Each bind makes a fresh creator on the holder's
 * view that registers reload triggers, loads lazy data and then sets up and themes the view.
 * Creators are unregistered on rebind and on recycle, so only the current block updates a view.
 */
package com.prirero.android.adapters.recyclerviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;

import java.util.List;

/**
 * The blocks of a blocks list, one item each: a block's view is built by its BlockCreator from
 * the layout of its type, and filled by a new creator of the block bound to it.
 */
public class BlocksListRecyclerAdapter extends RecyclerView.Adapter<BlocksListRecyclerAdapter.BlockHolder> {

    private final List<BlockInfo<?, ?>> list;
    /**
     * Never null: the setter turns null into NullNode, so creators always get a node.
     */
    private JsonNode navThemeDirectives = NullNode.getInstance();
    /**
     * setLoading only stores the flag; nothing is notified.
     */
    private boolean loading;

    public BlocksListRecyclerAdapter(List<BlockInfo<?, ?>> list) {
        this.list = list;
    }

    /** The blocks shown, in order. */
    public List<BlockInfo<?, ?>> getList() {
        return list;
    }

    /** Whether a further page is loading. */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public JsonNode getNavThemeDirectives() {
        return navThemeDirectives;
    }

    public void setNavThemeDirectives(JsonNode navThemeDirectives) {
        this.navThemeDirectives = navThemeDirectives != null ? navThemeDirectives : NullNode.getInstance();
    }

    /** Blocks of one type share a layout, elevated ones their own. */
    @Override
    public int getItemViewType(int position) {
        BlockInfo<?, ?> info = list.get(position);
        boolean elevated = info.getUiInfo() != null && info.getUiInfo().isElevated();
        // Example: block type ordinal 3 gives 7 when elevated and 6 when not, so each type has two
        // distinct view types.
        return info.getBlockType().ordinal() * 2 + (elevated ? 1 : 0);
    }

    @NonNull
    @Override
    public BlockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BlockInfo<?, ?> info = null;
        // The first block with this view type is used only to build the view. The holder keeps
        // just its view holder, and binding fills it later. When no block has the type, this
        // throws.
        for (BlockInfo<?, ?> candidate : list) {
            boolean elevated = candidate.getUiInfo() != null && candidate.getUiInfo().isElevated();
            if (candidate.getBlockType().ordinal() * 2 + (elevated ? 1 : 0) == viewType) {
                info = candidate;
                break;
            }
        }
        if (info == null) {
            throw new IllegalStateException("No block of view type " + viewType);
        }
        // Each built view gets a new generated view id.
        BlockCreator<?, ?, ?> creator = info.getNewBlockCreator().createNewBlockView(parent, View.generateViewId());
        return new BlockHolder(creator.viewHolder);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull BlockHolder holder, int position) {
        // The previous block's creator is unregistered first, so its changes can't redraw a view
        // that now shows another block.
        if (holder.creator != null) {
            holder.creator.unregisterFromChanges();
        }
        BlockInfo<?, ?> info = list.get(position);
        final BlockCreator creator = info.getNewBlockCreator();
        creator.viewHolder = holder.blockViewHolder;
        creator.withNavThemeDirectives(navThemeDirectives).registerReloadTriggers();
        // Setup and theming run in the callback, after the block's lazy data has loaded.
        creator.loadLazyBlockData(() -> creator.setupBlockView().themeBlockView());
        holder.creator = creator;
    }

    @Override
    public void onViewRecycled(@NonNull BlockHolder holder) {
        // Runs when the view goes to the pool. StickyHeaderDecoration also calls it for the header
        // holder it drops.
        if (holder.creator != null) {
            holder.creator.unregisterFromChanges();
            holder.creator = null;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class BlockHolder extends RecyclerView.ViewHolder {
        final BlockCreator.BlockViewHolder blockViewHolder;
        BlockCreator<?, ?, ?> creator;

        BlockHolder(BlockCreator.BlockViewHolder blockViewHolder) {
            // The holder's item view is the block view of the creator's view holder.
            super(blockViewHolder.getBlockView());
            this.blockViewHolder = blockViewHolder;
        }
    }
}
