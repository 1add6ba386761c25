/*
 * Fills and themes a list header block. After the base setup fills the shared parts, the subtitle
 * is shown only when the content has subtitle text and is hidden otherwise. Theming then gives
 * both the subtitle and the title the Foreground1 contrast colour. The view holder finds the
 * subtitle view and tells the base holder which view id is the title.
 */
package com.prirero.android.models.block.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

public class ListHeaderBlockCreator extends NewBlockCreator<ListHeaderContent, ListHeaderBlockCreator.ListHeaderBlockViewHolder> {

	ListHeaderBlockCreator() {}

	@Override
	public ListHeaderBlockCreator setupBlockView() {
		super.setupBlockView();

        // TextUtils.isEmpty treats null and "" alike, so a missing subtitle is set to GONE and
        // takes no space in the header instead of leaving a blank line.
        if (!TextUtils.isEmpty(getBlockContent().getSubtitle())) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(getBlockContent().getSubtitle());
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }

		return this;
	}

	@Override
	public ListHeaderBlockCreator themeBlockView() {
		super.themeBlockView();

		// NullNode is passed instead of getBlockDirectives(), so block directives play no part in
		// colouring these two views.
		Themer.applyColor(null, viewHolder.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground1);
		Themer.applyColor(null, viewHolder.titleView, NullNode.getInstance(), ContrastModeColor.Foreground1);

		return this;
	}

	public static class ListHeaderBlockViewHolder extends BlockCreator.BlockViewHolder {
		TextView subtitle;

		public ListHeaderBlockViewHolder(ViewGroup v) {
			super(v);
			subtitle = (TextView) v.findViewById(R.id.listHeaderSubtitle);
		}

		@Override
		public int getBlockTitleId() {
			// The base holder uses this id to find titleView, which themeBlockView colours
			// alongside the subtitle.
			return R.id.listHeaderTitle;
		}
	}
}
