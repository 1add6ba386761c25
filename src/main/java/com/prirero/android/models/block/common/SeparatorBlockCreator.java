/*
 * Draws a separator line whose colour and margins come from the block's theme directives. When
 * contrast mode is enabled, the colour is the Background2 contrast colour, with the
 * block_separator resource as the fallback. Otherwise the "color" directive is parsed, falling
 * back to the same resource. Each of the four margins is read from the directives, defaulting to
 * 0, written into the separator's LinearLayout params and set back on the view. setupBlockView
 * adds nothing beyond the base class.
 */
package com.prirero.android.models.block.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import app.Injection;

public class SeparatorBlockCreator extends NewBlockCreator<BlockContent, SeparatorBlockCreator.SeparatorBlockViewHolder> {

    /**
     * Directive keys read in themeBlockView; a missing key falls back to the colour resource or a
     * margin of 0.
     */
    private final static String THEME_COLOR = "color";
    private final static String THEME_MARGIN_TOP = "margin_top";
    private final static String THEME_MARGIN_BOTTOM = "margin_bottom";
    private final static String THEME_MARGIN_LEFT = "margin_left";
    private final static String THEME_MARGIN_RIGHT = "margin_right";

    SeparatorBlockCreator() {}

    @Override
    public BlockCreator setupBlockView(){
        return super.setupBlockView();
    }

    @Override
    public SeparatorBlockCreator themeBlockView() {

        ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();

        JsonNode themeDirectives = getBlockDirectives();
        // default separator color resource
        int color = viewHolder.separator.getResources().getColor(R.color.block_separator);
        // Contrast mode takes precedence, so when it is enabled any "color" directive is ignored.
        viewHolder.separator.setBackgroundColor(contrastModeHelper.isEnabled() ? contrastModeHelper.getColor(ContrastModeColor.Background2, color) : ThemeHelper.getInstance().parseColorOrDefault(themeDirectives.path(THEME_COLOR).asText(), color));

        // The cast only holds while the separator sits inside a LinearLayout; any other parent
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.separator.getLayoutParams();
        // path() gives a missing node for an absent key, and asInt(0) then yields 0. An omitted
        // margin therefore resets to 0 rather than keeping the layout's value. Values are raw
        // pixels, so "margin_top": 8 means 8px.
        layoutParams.topMargin = themeDirectives.path(THEME_MARGIN_TOP).asInt(0);
        layoutParams.bottomMargin = themeDirectives.path(THEME_MARGIN_BOTTOM).asInt(0);
        layoutParams.leftMargin = themeDirectives.path(THEME_MARGIN_LEFT).asInt(0);
        layoutParams.rightMargin = themeDirectives.path(THEME_MARGIN_RIGHT).asInt(0);
        // Setting the params again makes the view request a new layout with the changed margins.
        viewHolder.separator.setLayoutParams(layoutParams);

        return this;
    }

    public static class SeparatorBlockViewHolder extends BlockCreator.BlockViewHolder {
        private final View separator;

        public SeparatorBlockViewHolder(ViewGroup v) {
            super(v);
            separator = v.findViewById(R.id.vSeparator);
        }
    }
}
