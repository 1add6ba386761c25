/*
 * Binds and themes a feed topic block. setupBlockView fills the view holder from the block content
 * and from the embedded action data. themeBlockView then colors the views from the block theme, or
 * from the contrast helper when a high contrast appearance is selected. Theme colors are looked up
 * by key, a blank value counts as missing, and each value is parsed with a fallback color. Text
 * and icon colors are applied by walking the view tree recursively.
 */
package com.prirero.android.modules.feed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.FeedHelper;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.TopicContent;

import app.Injection;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The type parameters bind this creator to TopicContent as its block content and to
 * FeedTopicViewHolder as its view holder.
 */
public class TopicBlockCreator extends TopLevelFeedBlockCreator<TopicContent, TopicBlockCreator.FeedTopicViewHolder> {

    /**
     * Keys read from the block theme, plus fallback colors in Android's hex form; the eight-digit
     * fallback has zero alpha, so it is fully transparent.
     */
    static final String THEME_ICON_COLOR_TOPIC_KEY = "icon_color";
    static final String THEME_BACKGROUND_COLOR_TOPIC_KEY = "background_color_topic";
    static final String DEFAULT_WHITE_BACKGROUND_COLOR = "#FFFFFF";
    static final String DEFAULT_TRANSPARENT_BACKGROUND_COLOR = "#00000000";
    static final String THEME_TEXT_COLOR_TOPIC_KEY = "text_color_topic";

    /**
     * Taken from the shared injection object once, when the creator is constructed.
     */
    protected ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();

    @Override
    public TopicBlockCreator setupBlockView() {
        super.setupBlockView();

        // A null or empty title hides the view with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            setupPaxNameAndFeedChannel(viewHolder.titleView);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }
        // The time text is set even when the view is hidden; a null or empty time only collapses
        // the view.
        viewHolder.tvTime.setVisibility(TextUtils.isEmpty(getBlockContent().getTime()) ? View.GONE : View.VISIBLE);
        viewHolder.tvTime.setText(getBlockContent().getTime());
        viewHolder.btnExpand.setText(o.LocalizedTranslator.getInstance().translate("feed.text_expand"));

        // Runs before the image is bound, so image-only content already has wrap-content params
        // when bindImage fills the view.
        updateImageViewLayoutParamsWhenImageContent();
        setupVideoView();
        placeText(getBlockContent().getDescription(), viewHolder.tvDescription, viewHolder.btnExpand, viewHolder.llAttachments, getBlockContent().isShowFullText());
        FeedHelper.bindImage(getBlockContent().getImageUrl(),
                viewHolder.imageLayout,
                viewHolder.imageView,
                getBlockContent().isVideoContent(),
                viewHolder.videoUrlWithPath,
                viewHolder.videoId,
                getBlockContent().getImageAspectRatio());
        addAttachments(viewHolder.llAttachments, getBlockContent().getAttachments());

        // The cast through Object compiles whatever getBlockInfo declares; a block info that is
        // not a TopicBlockInfo throws ClassCastException here. The resulting action data feeds the
        // menu, footer, moderator toolbar and listeners below.
        MultipleActionBlockData<TopicContent> actions = ((TopicBlockInfo) (Object) getBlockInfo()).getEmbeddedBlockData();

        setupContextualMenu(viewHolder.contextualMenuIcon, actions.getActions().getFeedContextualMenu());
        setupSupplementaryImage(viewHolder.supplementaryImage);
        setupFooter(actions, viewHolder.llFooterBlock);
        setupModeratorToolbar(viewHolder.moderatorFooter, actions.getActions().getModeratorActions());
        applyBottomPadding();
        initListeners(actions);
        return this;
    }

    /**
     * Only non-video content is changed. The player and the image each get full width and
     * wrap-content height. CENTER_INSIDE with adjustViewBounds scales a large image down to fit,
     * keeps its aspect ratio, and lets the view height follow the drawable.
     */
    protected void updateImageViewLayoutParamsWhenImageContent() {
        if (!getBlockContent().isVideoContent()) {
            viewHolder.playerVideoView.setLayoutParams(
                    new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
            viewHolder.imageView.setLayoutParams(
                    new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.imageView.setAdjustViewBounds(true);
        }
    }

    /**
     * Each call replaces the menu icon's click listener; the lambda captures this bind's actions,
     * so a recycled holder shows the current block's menu.
     */
    public void initListeners(MultipleActionBlockData actions) {

        viewHolder.contextualMenuIcon.setOnClickListener(v ->
                showContextualMenu(v, actions.getActions().getFeedContextualMenu()));
    }

    @Override
    public TopicBlockCreator themeBlockView() {
        super.themeBlockView();

        viewHolder.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        applyBackgroundColor();
        applyTextColor();
        applyActionIconTintColor();
        applySupplementaryTintColor();

        return this;
    }

    public void applyBackgroundColor() {
        // Any appearance other than Default overrides the theme background, with white as the
        // helper's fallback.
        boolean highContrastSelected = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
        if (highContrastSelected) {
            viewHolder.mainLayout.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE));
        } else {
            // White is used when the theme value is missing, and it is passed again as
            // parseColor's fallback argument.
            String backgroundColor = getThemeColorOrDefault(THEME_BACKGROUND_COLOR_TOPIC_KEY, DEFAULT_WHITE_BACKGROUND_COLOR);
            viewHolder.mainLayout.setBackgroundColor(parseColor(backgroundColor, DEFAULT_WHITE_BACKGROUND_COLOR));
        }
    }

    public void applyTextColor() {
        // One color is computed once and pushed to every reachable text view in the main layout.
        int textColor = getTextTopicColor();
        applyColorToAllTextViewInTheMainContainer(viewHolder.mainLayout, textColor);
    }

    public String getThemeColorOrDefault(String themeKey, String defaultVal) {
        // Example: a theme with "background_color_topic": "" makes hasThemeColor false, so
        // defaultVal is returned instead of an empty string.
        return hasThemeColor(themeKey) ? getBlockData().getBlockTheme().get(themeKey).asText() : defaultVal;
    }

    public boolean hasThemeColor(String themeKey) {
        // get is reached only after has succeeds, and a present but blank value still counts as
        // missing.
        return getBlockData().getBlockTheme().has(themeKey) && !getBlockData().getBlockTheme().get(themeKey).asText().isEmpty();
    }

    @Override
    public boolean hasTextColor() {
        // Unlike hasThemeColor, this treats a present but empty text color key as set.
        return getBlockData().getBlockTheme().has(THEME_TEXT_COLOR_TOPIC_KEY);
    }

    /**
     * Depth-first walk. Nested groups are entered unless they are the inner blocks, attachments or
     * moderator footer containers. Skipping one of those leaves its whole subtree with its own
     * text colors. Empty groups are not entered.
     */
    public void applyColorToAllTextViewInTheMainContainer(ViewGroup viewGroup, int color) {
        final int N = viewGroup.getChildCount();
        for (int i = 0; i < N; ++i) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup &&
                    child.getId() != R.id.llInnerBlocks &&
                    child.getId() != R.id.llAttachments &&
                    child.getId() != R.id.llModeratorFooter) {
                ViewGroup container = (ViewGroup) child;
                if (container.getChildCount() > 0) {
                    applyColorToAllTextViewInTheMainContainer(container, color);
                }
            }

            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // ColorStateList.valueOf uses one color for every state, replacing any pressed or
                // disabled variants.
                textView.setTextColor(ColorStateList.valueOf(color));
            }

        }
    }

    public void applyActionIconTintColor() {
        // Each walk below does nothing unless the theme has a non-blank icon_color.
        applyColorToAllImageViewInTheContainer(viewHolder.mLeftActions);
        applyColorToAllImageViewInTheContainer(viewHolder.mRightActions);
        applyColorToAllImageViewInTheContainer(viewHolder.llFooterBlock);
    }

    public void applySupplementaryTintColor() {
        int textColor = getTextTopicColor();
        // The supplementary image is tinted with the text color, not the icon color.
        viewHolder.supplementaryImage.setColorFilter(textColor);
    }

    public void applyColorToAllImageViewInTheContainer(ViewGroup viewGroup) {

        // The check repeats at every recursion level. With no icon color, the existing tints are
        // left untouched.
        if (hasThemeColor(THEME_ICON_COLOR_TOPIC_KEY)) {
            final int N = viewGroup.getChildCount();
            for (int i = 0; i < N; ++i) {
                final View child = viewGroup.getChildAt(i);
                // Unlike the text walk, no container is excluded here; an empty group is entered,
                // but its loop runs zero times.
                if (child instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) child;
                    applyColorToAllImageViewInTheContainer(container);
                }

                if (child instanceof ImageView) {
                    ImageView iconImageView = (ImageView) child;
                    // The color is read and parsed again for each image view; a value that cannot
                    // be parsed falls back to transparent.
                    String actionIconTintColor = getThemeColorOrDefault(THEME_ICON_COLOR_TOPIC_KEY, DEFAULT_TRANSPARENT_BACKGROUND_COLOR);
                    iconImageView.setColorFilter(parseColor(actionIconTintColor, DEFAULT_TRANSPARENT_BACKGROUND_COLOR));
                }

            }
        }
    }

    /**
     * Finds the topic-specific views once by id when the holder is built. The casts assume the
     * layout defines these ids with these view types.
     */
    public static class FeedTopicViewHolder extends FeedViewHolder {
        final TextView tvTime;
        final TextView tvDescription;
        final TextView btnExpand;
        final ImageView contextualMenuIcon;

        public FeedTopicViewHolder(ViewGroup layout) {
            super(layout);
            tvTime = (TextView) layout.findViewById(R.id.tvTime);
            tvDescription = (TextView) layout.findViewById(R.id.tvDescription);
            btnExpand = (TextView) layout.findViewById(R.id.btnExpand);
            contextualMenuIcon = (ImageView) layout.findViewById(R.id.ivContextualMenu);
        }

        /**
         * Points the base holder at tvTitle as the block title view.
         */
        @Override
        public int getBlockTitleId() {
            return R.id.tvTitle;
        }
    }
}
