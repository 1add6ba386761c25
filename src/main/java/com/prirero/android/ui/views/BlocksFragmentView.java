/*
 * Lays out a nav document's blocks inside a scrolling RelativeLayout, either as one full-width
 * column or, in split view, as two columns balanced by summed height multipliers. refreshBlocks
 * rebuilds the container from blockInfos. It reuses the fragment's BlockCreator for any BlockInfo
 * that matches one and builds a new creator otherwise, then replaces the fragment's creator list
 * with the creators it kept. The left, right and full-width placement helpers share mutable state
 * in BlocksHolder: the anchor view, the last block in each column, running column heights and a
 * pending below-group. refreshBlocks resets that state before every pass. Theme methods apply the
 * nav theme to the container, scroller and creators, and a post button is shown when the nav
 * document carries a create-post navigation bar action.
 */
package com.prirero.android.ui.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.honda.travelhq.R;
import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import app.Injection;
import common.SplitViewConfig;
import common.IterableStream;
import common.ItemPredicate;
import common.FilteringIterator;
import o.NavDocViewController;
import common.ErrorLogger;
import common.ScrollerView;
import common.PostActionClickListener;

/**
 * Supports half width block
 */
public final class BlocksFragmentView extends NavDocViewController<NavDoc, BlocksNavFragment> {
    /**
     * Holds the found views and the column-placement state that refreshBlocks and the add/align
     * helpers read and mutate during one layout pass.
     */
    private BlocksHolder holder = new BlocksHolder(getView());

    /**
     * Input for refreshBlocks, placed in list order; while null, refreshBlocks returns without
     * touching the container.
     */
    public List<BlockInfo<?, ?>> blockInfos;

    public BlocksFragmentView(BlocksNavFragment blocksFragment, NavDoc navDoc, View view) {
        super(blocksFragment, navDoc, view);
        applyTheme();
    }

    /**
     * Column the next block is forced into after a block whose UiInfo requires the next block
     * below it; NONE means the next block is placed by the normal height-balancing rules.
     */
    public enum GroupBelowPrevious {NONE, LEFT, RIGHT }

    public final class BlocksHolder extends NavDocViewController.ViewHolder {

        protected final ScrollerView scroller;
        protected final RelativeLayout blocksContainer;

        protected final ViewGroup postContainer;
        protected final MaterialButton postButton;

        /**
         * BELOW targets for the next block in each column; a full-width block is stored in both,
         * so whichever column comes next stacks under it.
         */
        ViewGroup lastLeftBlock;
        ViewGroup lastRightBlock;
        View anchorView;
        /**
         * Column heights are sums of UiInfo height multipliers, not pixels, and are only compared
         * with each other.
         */
        int leftHeight = 0;
        int rightHeight = 0;
        GroupBelowPrevious belowGroup = GroupBelowPrevious.NONE;

        public BlocksHolder(View view) {
            super(view);

            scroller = (ScrollerView) view.findViewById(R.id.scroller);
            blocksContainer = (RelativeLayout) view.findViewById(R.id.blocks_container);

            postContainer = (ViewGroup) view.findViewById(R.id.post_container);
            postButton = (MaterialButton) view.findViewById(R.id.post_button);
        }
    }

    /**
     * Applies the base theme, then themes the blocks container background (falling back to the
     * Background4 contrast color) and the scroller from the nav section of the current theme.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();

        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        Themer.themeBackground("view", holder.blocksContainer, nav, ContrastModeColor.Background4);
        Themer.themeScroller("view", holder.scroller, nav, null);
    }

    /**
     * Re-themes every block through its creator with the current nav directives before re-theming
     * the container and scroller.
     */
    @Override
    public final void reTheme() {
        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        List<BlockCreator<?, ?, ?>> creators = getFragment() != null ? getFragment().blockCreators : Collections.emptyList();
        for (BlockCreator<?, ?, ?> blockCreator : creators) {
            blockCreator.withNavThemeDirectives(nav).reThemeBlockView();
        }
        applyTheme();
    }

    /**
     * Lists every RelativeLayout rule the placement helpers add, so refreshBlocks can strip them
     * from reused block views before placing them again.
     */
    public enum HomePositionRules {
        ALIGN_PARENT_LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT),
        LEFT_OF(RelativeLayout.LEFT_OF),
        RIGHT_OF(RelativeLayout.RIGHT_OF),
        ALIGN_PARENT_TOP(RelativeLayout.ALIGN_PARENT_TOP),
        BELOW(RelativeLayout.BELOW);

        final int rule;

        HomePositionRules(int rule) {
            this.rule = rule;
        }
    }

    /**
     * Empties the container and scroller only; column state and the fragment's creators are left
     * as they are, and refreshBlocks resets the column state itself.
     */
    public final void clearBlocks() {
        holder.blocksContainer.removeAllViews();
        holder.scroller.reset();
    }

    public final void refreshBlocks() {
        // Serializes whole refresh passes on this controller, since one pass both mutates the
        // shared holder state and rewrites the fragment's creator list.
        synchronized (this) {
            if (blockInfos == null) {
                return;
            }

            holder.blocksContainer.removeAllViews();
            holder.scroller.reset();

            // Clears column state so that the first placed block in each column gets
            // ALIGN_PARENT_TOP rather than a BELOW rule pointing at a view from the previous pass.
            holder.lastLeftBlock = null;
            holder.lastRightBlock = null;
            holder.leftHeight = 0;
            holder.rightHeight = 0;
            holder.belowGroup = GroupBelowPrevious.NONE;

            // Reused block views still carry the rules from their last placement; without this
            // removal, old LEFT_OF/RIGHT_OF/BELOW rules would combine with the new ones.
            List<BlockCreator<?, ?, ?>> creators = getFragment() != null ? getFragment().blockCreators : Collections.emptyList();
            for (BlockCreator<?, ?, ?> blockCreator : creators) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) blockCreator.viewHolder.getBlockView().getLayoutParams();

                for (HomePositionRules rule : HomePositionRules.values()) {
                    lp.removeRule(rule.rule);
                }
            }

            // The anchor is inflated fresh each pass; left blocks are LEFT_OF it and right blocks
            // RIGHT_OF it, so the column split follows wherever the block_anchor layout places it.
            LayoutInflater inflater = getHostFragment().getActivity().getLayoutInflater();
            holder.anchorView = inflater.inflate(R.layout.block_anchor, holder.blocksContainer, false);
            holder.blocksContainer.addView(holder.anchorView);

            // Creators that were placed successfully in this pass, in blockInfos order; they
            // become the fragment's creator list at the end.
            List<BlockCreator<?, ?, ?>> keptCreators = new ArrayList<>();
            final JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(navDoc);

            // Index is incremented before use, so the values passed as view ids start at 1.
            int index = 0;
            for (BlockInfo<?, ?> blockInfo : blockInfos) {
                index++;

                BlockCreator<?, ?, ?> blockCreator = findCreator(blockInfo);

                try {

                    // With no matching creator, a new one is created, themed, given reload
                    // triggers and height-adjusted; a matching creator is updated in place with
                    // the new BlockInfo and index.
                    if (blockCreator == null) {
                        blockCreator = blockInfo.getNewBlockCreator().createNewBlockView(holder.blocksContainer, index).withNavThemeDirectives(nav).registerReloadTriggers().adjustViewHeight();
                    } else {
                        blockCreator = blockCreator.withUpdatedBlockInfo(blockInfo).withNewViewId(index);
                    }

                    // Setup and theming of the block view run as the callback of
                    // loadLazyBlockData, which captures this effectively-final copy.
                    final BlockCreator<?, ?, ?> theBlockCreator = blockCreator;
                    blockCreator.loadLazyBlockData(() -> theBlockCreator.setupBlockView().themeBlockView());

                    final ViewGroup blockView = blockCreator.viewHolder.getBlockView();
                    BlockInfo.UiInfo uiInfo = blockCreator.getUiInfo();

                    // Labelled block so the block-type cases below can exit early, skipping
                    // setLayoutParams and the next-below check.
                    blockLayout:
                    if (uiInfo != null) {
                        BlockInfo.UiInfo.Width width = uiInfo.getWidth();
                        int heightMultiplier = uiInfo.getHeight().getHeightMultiplier();

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) blockView.getLayoutParams();
                        // Outside split view every block is full width; the column heights still
                        // advance together.
                        boolean splitView = SplitViewConfig.INSTANCE.isSplitView();
                        if (splitView) {
                            // A pending below-group forces a non-full block into that column
                            // regardless of heights, and it is consumed by exactly one block.
                            if (holder.belowGroup != GroupBelowPrevious.NONE) {
                                if (width == BlockInfo.UiInfo.Width.FULL) {
                                    addFullWidthBlock(lp, blockView, heightMultiplier);
                                } else {
                                    if (holder.belowGroup == GroupBelowPrevious.LEFT) {
                                        addLeftBlock(lp, blockView, heightMultiplier);
                                    } else {
                                        addRightBlock(lp, blockView, heightMultiplier);
                                    }
                                }
                                holder.belowGroup = GroupBelowPrevious.NONE;
                            } else {
                                // With equal heights any non-FULL width goes left; with unequal
                                // heights only HALF fills the shorter column. Example: half blocks
                                // with multipliers 2, 1 and 1 go left (L=2), then right (R=1),
                                // then right again (R=2), and a following FULL block stacks below
                                // the left column.
                                if (holder.leftHeight == holder.rightHeight) {
                                    if (width != BlockInfo.UiInfo.Width.FULL) {
                                        addLeftBlock(lp, blockView, heightMultiplier);
                                    } else {
                                        addFullWidthBlock(lp, blockView, heightMultiplier);
                                    }
                                } else if (holder.leftHeight > holder.rightHeight) {
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        addRightBlock(lp, blockView, heightMultiplier);
                                    } else {
                                        addFullWidthBlock(lp, blockView, heightMultiplier);
                                    }
                                } else if (holder.leftHeight < holder.rightHeight) {
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        addLeftBlock(lp, blockView, heightMultiplier);
                                    } else {
                                        addFullWidthBlock(lp, blockView, heightMultiplier);
                                    }
                                }
                            }
                        } else {
                            addFullWidthBlock(lp, blockView, heightMultiplier);
                        }

                        // The block type decides margin overrides; BANNER_IMAGE and the other
                        // listed types leave the labelled block, so they never set a below-group.
                        BlockInfo blockInfo2 = blockCreator.getBlockInfo();
                        if (blockInfo2 != null) {
                            switch (blockInfo2.getBlockType()) {
                                case BANNER_IMAGE:
                                    // lp is the object returned by getLayoutParams, so these
                                    // margin changes act on the view's own params even though
                                    // setLayoutParams is skipped.
                                    lp.leftMargin = 0;
                                    lp.rightMargin = 0;
                                    break blockLayout;

                                case LIST_HEADER:
                                case TOGGLE:
                                case SEPARATOR:
                                    lp.leftMargin = 0;
                                    lp.rightMargin = 0;
                                    lp.topMargin = 0;
                                    lp.bottomMargin = 0;
                                    break blockLayout;
                            }
                        }

                        blockView.setLayoutParams(lp);
                        // A full-width block is both lastLeftBlock and lastRightBlock, so
                        // requiring the next block below it yields RIGHT.
                        if (uiInfo.isNextBlockBelowRequired()) {
                            if (blockView == holder.lastRightBlock) {
                                holder.belowGroup = GroupBelowPrevious.RIGHT;
                            } else {
                                holder.belowGroup = GroupBelowPrevious.LEFT;
                            }
                        }

                    } // if (uiInfo == null) nothing to do here

                    // A view that still has a parent makes ViewGroup.addView throw
                    // IllegalStateException, so it is detached from its old parent first.
                    if (blockCreator.viewHolder.getBlockView().getParent() != null) {
                        ((ViewGroup) blockCreator.viewHolder.getBlockView().getParent()).removeView(blockCreator.viewHolder.getBlockView());
                    }
                    holder.blocksContainer.addView(blockCreator.viewHolder.getBlockView());

                    keptCreators.add(blockCreator);
                } catch (Exception e) {
                    ErrorLogger.logException(e, "Malformed block's data found for: " + blockInfo.getId());
                }

                // Post button
                NavigationBarAction postAction = null;
                // Without a break, the last action whose path matches wins.
                for (NavigationBarAction action : navDoc.getNavigationBarActions()) {
                    if ("feed-ui/create-post".equals(action.getPath())) {
                        postAction = action;
                    }
                }
                // Hides the post container when no create-post action exists.
                holder.postContainer.setVisibility(postAction != null ? View.VISIBLE : View.GONE);

                if (postAction != null) {
                    final int backgroundColor;
                    final int textColor;

                    ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();
                    JsonNode themeNavigationBar = themeHelper.getTheme().getDefault().path("navigation_bar");

                    // Non-default contrast appearances take both colors from the contrast palette;
                    // otherwise they come from the default theme's navigation_bar section, with
                    // white passed as the fallback.
                    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        backgroundColor = contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE);
                    } else {
                        backgroundColor = themeHelper.parseColor(themeNavigationBar.path("background_color").asText(), Color.WHITE);
                    }
                    holder.postContainer.setBackgroundColor(backgroundColor);

                    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        textColor = contrastModeHelper.getColor(ContrastModeColor.Primary, Color.WHITE);
                    } else {
                        textColor = themeHelper.parseColor(themeNavigationBar.path("title").path("font_color").asText(), Color.WHITE);
                    }
                    // The text uses the theme color while the button is enabled and light gray
                    // while it is disabled (the negated state attribute).
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][] {
                                    new int[] { android.R.attr.state_enabled },
                                    new int[] { -android.R.attr.state_enabled }
                            },
                            new int[] {
                                    textColor,
                                    Color.LTGRAY
                            }
                    );
                    holder.postButton.setTextColor(colorStateList);
                    holder.postButton.setText(postAction.getTitle());
                    // The listener is detached in onDestroyView.
                    holder.postButton.setOnClickListener(new PostActionClickListener(this, postAction));
                }
            }

            // After removing the kept creators (compared with equals), the fragment's list holds
            // only creators whose BlockInfo is gone or failed; those are unregistered from
            // changes.
            List<BlockCreator<?, ?, ?>> creators1 = getFragment() != null ? getFragment().blockCreators : Collections.emptyList();
            creators1.removeAll(keptCreators);

            for (BlockCreator<?, ?, ?> blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()) {
                blockCreator.unregisterFromChanges();
            }

            // The fragment's list is then refilled with the kept creators, so its order matches
            // blockInfos.
            creators1 = getFragment() != null ? getFragment().blockCreators : Collections.emptyList();
            creators1.clear();

            creators1 = getFragment() != null ? getFragment().blockCreators : Collections.emptyList();
            creators1.addAll(keptCreators);

            // Runs after the list rewrite so it inspects only creators that are on screen.
            focusSingleHintEditText();
        }
    }

    /**
     * Sets the view enabled and returns null in place of a Unit value.
     */
    public static Unit enableView(View view) {
        view.setEnabled(true);
        return null;
    }

    /**
     * Same effect as enableView: enables the view and returns null as the Unit result.
     */
    public static Unit reenableView(View view) {
        view.setEnabled(true);
        return null;
    }

    /**
     * Returns the first creator in the fragment's list whose isFromBlockInfo accepts the given
     * info, or null when none does or there is no fragment.
     */
    private BlockCreator<?, ?, ?> findCreator(BlockInfo<?, ?> blockInfo) {
        List<BlockCreator<?, ?, ?>> creators = getFragment() != null ? getFragment().blockCreators : Collections.emptyList();
        for (BlockCreator<?, ?, ?> blockCreator : creators) {
            if (blockCreator.isFromBlockInfo(blockInfo)) {
                return blockCreator;
            }
        }
        return null;
    }

    /**
     * Unregisters every creator from change notifications but leaves them in the fragment's list.
     */
    public final void unregisterAllCreators() {
        List<BlockCreator<?, ?, ?>> creators = getFragment() != null ? getFragment().blockCreators : Collections.emptyList();
        for (BlockCreator<?, ?, ?> blockCreator : creators) {
            blockCreator.unregisterFromChanges();
        }
    }

    /**
     * Focuses the edit text and shows the soft keyboard only when exactly one
     * HintEditTextBlockCreator is present; with zero or several, nothing is focused.
     */
    private void focusSingleHintEditText() {
        IterableStream<BlockCreator<?, ?, ?>> stream = IterableStream.of(getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList());
        ItemPredicate<BlockCreator<?, ?, ?>> isHintEditText = creator -> creator instanceof HintEditTextBlockCreator;
        List<BlockCreator<?, ?, ?>> hintEditTextBlockCreators = new IterableStream<>(stream.params,
                new FilteringIterator<>(stream.iterator, isHintEditText)).toList();

        if (hintEditTextBlockCreators.size() == 1) {
            ((HintEditTextBlockCreator) hintEditTextBlockCreators.get(0)).focusEditTextAndShowSoftKeyboard();
        }
    }


    /**
     * Stretches the block from the parent's left edge to the anchor, keeps half the bar width as a
     * gap toward the anchor, stacks it under the previous left block and grows the left height by
     * its multiplier.
     */
    private void addLeftBlock(RelativeLayout.LayoutParams lp, final ViewGroup blockView, int heightMultiplier) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.LEFT_OF, holder.anchorView.getId());
        lp.rightMargin = (int) blockView.getContext().getResources().getDimension(R.dimen.left_bar_width) / 2;

        alignBelowLeftColumn(lp);
        holder.lastLeftBlock = blockView;
        holder.leftHeight += heightMultiplier;
    }

    /**
     * Stacks under the last left block, or at the top when the left column is empty in this pass.
     */
    private void alignBelowLeftColumn(RelativeLayout.LayoutParams lp) {
        if (holder.lastLeftBlock != null) {
            lp.addRule(RelativeLayout.BELOW, holder.lastLeftBlock.getId());
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
    }

    /**
     * Mirror of addLeftBlock for the right column: it spans from the anchor to the parent's right
     * edge, with half the bar width as its left margin.
     */
    private void addRightBlock(RelativeLayout.LayoutParams lp, final ViewGroup blockView, int heightMultiplier) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.anchorView.getId());
        lp.leftMargin = (int) blockView.getContext().getResources().getDimension(R.dimen.left_bar_width) / 2;

        alignBelowRightColumn(lp);
        holder.lastRightBlock = blockView;
        holder.rightHeight += heightMultiplier;
    }

    private void alignBelowRightColumn(RelativeLayout.LayoutParams lp) {
        if (holder.lastRightBlock != null) {
            lp.addRule(RelativeLayout.BELOW, holder.lastRightBlock.getId());
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
    }

    /**
     * Spans the full parent width with a full bar width of margin on each side, then stacks below
     * the taller column.
     */
    private void addFullWidthBlock(RelativeLayout.LayoutParams lp, final ViewGroup blockView, int heightMultiplier) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final int width_bar_width = (int) blockView.getContext().getResources().getDimension(R.dimen.left_bar_width);
        lp.rightMargin = width_bar_width;
        lp.leftMargin = width_bar_width;

        // Ties go to the left column. Example: left 3, right 1, multiplier 2 gives BELOW the last
        // left block, and both heights become 5, so the columns restart level beneath this block.
        boolean isLeftBelow = holder.leftHeight >= holder.rightHeight;
        if (isLeftBelow) {
            alignBelowLeftColumn(lp);
            holder.leftHeight += heightMultiplier;
            holder.rightHeight = holder.leftHeight;
        } else {
            alignBelowRightColumn(lp);
            holder.rightHeight += heightMultiplier;
            holder.leftHeight = holder.rightHeight;
        }
        holder.lastLeftBlock = blockView;
        holder.lastRightBlock = blockView;

    }

    /**
     * Clears the click listener so the button stops referencing the PostActionClickListener built
     * with this controller.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        holder.postButton.setOnClickListener(null);
    }

    /**
     * Exposes the BlocksHolder to the base controller.
     */
    @Override
    public final NavDocViewController.ViewHolder getViewHolder() {
        return this.holder;
    }
}
