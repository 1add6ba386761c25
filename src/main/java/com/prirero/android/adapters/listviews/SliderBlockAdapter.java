/*
 * One pager page per block creator, in the order they were set. A page is the creator's own block
 * view, moved into the pager's container when instantiated and removed when destroyed. The view is
 * also the page key. Since every page reports POSITION_NONE, a notify after new creators are set
 * rebuilds every page.
 */
package com.prirero.android.adapters.listviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prirero.android.models.block.BlockCreator;

import java.util.ArrayList;
import java.util.List;

/** The pages of a slider block: the views of the creators of its page blocks, in order. */
public class SliderBlockAdapter extends PagerAdapter {

    private final List<BlockCreator<?, ?, ?>> blockCreators = new ArrayList<>();

    /**
     * Does not notify; the caller must call notifyDataSetChanged for the pager to rebuild.
     */
    public void setBlockCreators(List<? extends BlockCreator<?, ?, ?>> creators) {
        blockCreators.clear();
        blockCreators.addAll(creators);
    }

    /**
     * Returns the adapter's own list, so changes through it change the pages.
     */
    public List<BlockCreator<?, ?, ?>> getBlockCreators() {
        return blockCreators;
    }

    @Override
    public int getCount() {
        return blockCreators.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = blockCreators.get(position).viewHolder.getBlockView();
        // A view can have only one parent, and adding it while attached elsewhere throws, so it is
        // removed from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so they match by identity.
        return view == object;
    }

    /** Pages are made again whenever the creators change. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
