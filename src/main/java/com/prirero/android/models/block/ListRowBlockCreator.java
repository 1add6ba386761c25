/*
 * Binds a list-row block: subtitle text and a right image come from ListRowBlockContent. Theming
 * then styles the subtitle, right image and coloured side tag. Afterwards it hides an empty
 * subtitle and vertically centres the title.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.Themer;

import o.ImageLoader;

public class ListRowBlockCreator extends
        OldBlockCreator<ListRowBlockContent, ListRowBlockCreator.ListRowBlockViewHolder> {

    @Override
    public ListRowBlockCreator setupBlockView() {
        super.setupBlockView();

        viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
        // The rendered URI is passed to ImageLoader without the empty check that the image and
        // text blocks do.
        ImageLoader.load(optionalRender(getBlockContent().getRightImageUri()), viewHolder.rightImageView);
        return this;
    }

    @Override
    public ListRowBlockCreator themeBlockView() {
        super.themeBlockView();

        JsonNode directives = getBlockDirectives();
        Themer.applyTheme("subtitle", viewHolder.subtitleView, directives, null);
        Themer.applyTheme("right_image_view", viewHolder.rightImageView, directives);
        Themer.applyTheme("side_tag_view", viewHolder.colouredSideTagView, directives, null);

        // Runs after theming, on the text that setupBlockView placed. This method only hides the
        // subtitle and never makes it visible again.
        if (TextUtils.isEmpty(viewHolder.subtitleView.getText().toString())) {
            viewHolder.subtitleView.setVisibility(View.GONE);
        }
        // Centring the title vertically keeps it aligned in the row whether or not the subtitle
        // shows.
        viewHolder.titleView.setGravity(Gravity.CENTER_VERTICAL);
        return this;
    }

    public static class ListRowBlockViewHolder extends BlockCreator.BlockViewHolder {
        final TextView subtitleView;
        final ImageView rightImageView;
        final View colouredSideTagView;


        public ListRowBlockViewHolder(ViewGroup itemView) {
            super(itemView);
            subtitleView = (TextView) itemView.findViewById(R.id.block_subtitle);
            rightImageView = (ImageView) itemView.findViewById(R.id.block_right_image);
            // The side tag is a plain View, used only as a theming target.
            colouredSideTagView = itemView.findViewById(R.id.coloured_side_tag);

        }

    }

}
