/*
 * Binds a text block: title, subtitle, body, title image, left and right images, and a coloured
 * side tag. setupBlockView fills the views and hides empty parts. themeBlockView applies
 * directives to each view, then calls setTextViewsLines, which trims line counts after layout so
 * the text fits the block. adjustViewHeight scales the container height of elevated blocks taller
 * than SINGLE.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.Themer;

import o.ImageLoader;
import o.NetworkImageView;
import o.ViewAnimations;

public class TextBlockCreator extends OldBlockCreator<TextContent, TextBlockCreator.TextBlockViewHolder> {

    @Override
    public TextBlockCreator setupBlockView() {
        super.setupBlockView();

        // Emptiness is tested on the raw text before optionalRender. Visibility is set in both
        // branches so the result never depends on the view's earlier state.
        if (TextUtils.isEmpty(getBlockContent().getSubtitleText())) {
            viewHolder.subtitleView.setVisibility(View.GONE);
        } else {
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
        }
        if (TextUtils.isEmpty(getBlockContent().getBodyText())) {
            viewHolder.bodyView.setVisibility(View.GONE);
        } else {
            viewHolder.bodyView.setVisibility(View.VISIBLE);
            viewHolder.bodyView.setText(optionalRender(getBlockContent().getBodyText()));
        }

        if (getActions() != null) {
            // The accessibility click delegate goes on the texts layout only when the block has
            // actions.
            ViewAnimations.applyClickDelegate(viewHolder.textsLayout, accessibilityClickDelegate);
        }

        // The title image is only null-checked; unlike the left and right images it is never
        // hidden.
        if (getBlockContent().getTitleImageUri() != null) {
            ImageLoader.load(optionalRender(getBlockContent().getTitleImageUri()), viewHolder.titleImageView);
        }

        // A null URI or one that renders empty hides the view. These image views are never set
        // back to visible here.
        if (getBlockContent().getLeftImageUri() != null) {
            String leftImageUrl = optionalRender(getBlockContent().getLeftImageUri());
            if (!TextUtils.isEmpty(leftImageUrl)) {
                ImageLoader.load(leftImageUrl, viewHolder.leftImageView);
            } else {
                viewHolder.leftImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.leftImageView.setVisibility(View.GONE);
        }

        if (getBlockContent().getRightImageUri() != null) {
            String rightImageUrl = optionalRender(getBlockContent().getRightImageUri());
            if (!TextUtils.isEmpty(rightImageUrl)) {
                ImageLoader.load(rightImageUrl, viewHolder.rightImageView);
            } else {
                viewHolder.rightImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rightImageView.setVisibility(View.GONE);
        }
        return this;
    }

    private void setTextViewsLines() {
        // Posted to the block view so it runs after layout, when line counts and the view height
        // are known.
        viewHolder.getBlockView().post(() -> {
            float titleTextSize = this.viewHolder.titleView.getTextSize();
            float subtitleTextSize = this.viewHolder.subtitleView.getTextSize();
            float bodyTextSize = this.viewHolder.bodyView.getTextSize();

            int titleLines = this.viewHolder.titleView.getLineCount();
            int subtitleLines = this.viewHolder.subtitleView.getLineCount();
            int bodyLines = this.viewHolder.bodyView.getLineCount();

            // Text height is estimated as lines times text size per view. Example: title 2×40,
            // subtitle 1×30, body 4×30 gives 230.
            float blockLines = (titleLines * titleTextSize) + (subtitleLines * subtitleTextSize) + (bodyLines * bodyTextSize);
            float containerHeight = this.viewHolder.getBlockView().getHeight();

            // Taller blocks reserve more space: factor 1.0 for single height, 1.4 otherwise.
            float espace = isSingleHeightBlock() ? 1.0f : 1.4f;
            float minSpace = 8f;

            // remove lines (body first, then subtitle, then title) until the text fits the container height
            // minus the reserved padding space
            int maxTitleLines = titleLines;
            int maxSubtitleLines = subtitleLines;
            int maxBodyLines = bodyLines;
            int padding = this.viewHolder.titleView.getPaddingStart();

            // The limit is height minus 8 × factor × title start padding. Example: height 200,
            // padding 10, tall block gives 88. From 230, body drops to 1 line (140), subtitle
            // stays at 1, title drops to 1 (100), then the loop stops.
            while (blockLines > containerHeight - minSpace * espace * padding) {
                if (maxBodyLines > 1) {
                    maxBodyLines--;
                    blockLines -= bodyTextSize;
                } else if (maxSubtitleLines > 1) {
                    maxSubtitleLines--;
                    blockLines -= subtitleTextSize;
                } else if (maxTitleLines > 1) {
                    maxTitleLines--;
                    blockLines -= titleTextSize;
                } else {
                    // Each view keeps at least one line, so the text may still overflow when
                    // nothing is left to remove.
                    break;
                }
            }

            // Only views whose count was reduced get a fixed line count and end ellipsis;
            // untouched views keep their settings.
            if (titleLines != maxTitleLines) {
                this.viewHolder.titleView.setLines(maxTitleLines);
                this.viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (subtitleLines != maxSubtitleLines) {
                this.viewHolder.subtitleView.setLines(maxSubtitleLines);
                this.viewHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (bodyLines != maxBodyLines) {
                this.viewHolder.bodyView.setLines(maxBodyLines);
                this.viewHolder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
    }

    @Override
    public BlockCreator adjustViewHeight() {
        super.adjustViewHeight();

        // Only elevated blocks taller than SINGLE are resized.
        if (elevated && getViewHeight() != BlockInfo.UiInfo.Height.SINGLE) {
            View container = viewHolder.getBlockView().getChildAt(0);
            // The block view's first child must use MarginLayoutParams, or this cast fails.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

            int elevation = (int) viewHolder.itemView.getContext().getResources().getDimension(R.dimen.block_elevation);

            int multiplier = getViewHeight().getHeightMultiplier();
            // Example: height 100, multiplier 2, elevation 9: 9/2 truncates to 4, so 8 per extra
            // unit, giving 208.
            params.height *= multiplier;
            params.height += elevation / 2 * 2 * (multiplier - 1);
        }

        return this;
    }

    @Override
    public TextBlockCreator themeBlockView() {
        super.themeBlockView();

        JsonNode directives = getBlockDirectives();
        Themer.applyTheme("subtitle", viewHolder.subtitleView, directives, null);
        Themer.applyTheme("body", viewHolder.bodyView, directives, null);
        Themer.applyTheme("title_image", viewHolder.titleImageView, directives);
        Themer.applyTheme("left_image_view", viewHolder.leftImageView, directives);
        Themer.applyTheme("right_image_view", viewHolder.rightImageView, directives);
        Themer.applyTheme("side_tag_view", viewHolder.colouredSideTagView, directives, null);

        // Runs after theming because directives can change text sizes and padding, which the line
        // fitting reads.
        setTextViewsLines();

        return this;
    }

    public static class TextBlockViewHolder extends BlockViewHolder {
        final TextView subtitleView;
        final TextView bodyView;
        final ImageView titleImageView;
        final NetworkImageView leftImageView;
        final NetworkImageView rightImageView;
        final View colouredSideTagView;
        final LinearLayout textsLayout;

        public TextBlockViewHolder(ViewGroup itemView) {
            super(itemView);
            subtitleView = (TextView) itemView.findViewById(R.id.block_subtitle);
            bodyView = (TextView) itemView.findViewById(R.id.block_body);
            titleImageView = (ImageView) itemView.findViewById(R.id.block_title_image);
            leftImageView = (NetworkImageView) itemView.findViewById(R.id.block_left_image);
            rightImageView = (NetworkImageView) itemView.findViewById(R.id.block_right_image);
            colouredSideTagView = itemView.findViewById(R.id.coloured_side_tag);
            textsLayout = (LinearLayout) itemView.findViewById(R.id.llTexts);
        }
    }
}
