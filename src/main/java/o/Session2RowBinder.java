/*
 * Binds session rows in a list. It finds a row's views once and stores them in a holder, restyles
 * them from a JSON theme, then fills them from the row data. Styling first resolves theme values
 * for the side bar colour, the tag font colour and the end-date visibility from the row's own
 * fields, or drops them, and then styles whichever views exist. Binding sets texts and visibility
 * and switches the tag and subtitle layout rules depending on whether the row has a full-line
 * title.
 */
package o;

import common.ErrorLogger;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;

public final class Session2RowBinder extends BasicRowInflater<Session2RowBinder.ViewHolder, Session2RowInfo> {

    /**
     * Adds session-specific views to the base holder. Each stays null when the inflated layout has
     * no view with that id, which is why every later step checks for null.
     */
    public static final class ViewHolder extends BasicRowInflater.ViewHolder {

        public ImageView checkmark;

        public ImageView expander;

        public View sideBar;

        public TextView start;

        public TextView end;

        public TextView tag;

        public TextView number;

        public LinearLayout layoutHours;

        public View separator;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.titleView = (TextView) view.findViewById(R.id.title);
        viewHolder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
        viewHolder.badgeView = (TextView) view.findViewById(R.id.badge);
        viewHolder.start = (TextView) view.findViewById(R.id.start);
        viewHolder.end = (TextView) view.findViewById(R.id.end);
        viewHolder.tag = (TextView) view.findViewById(R.id.tag);
        viewHolder.layoutHours = (LinearLayout) view.findViewById(R.id.layout_hours);
        viewHolder.checkmark = (ImageView) view.findViewById(R.id.checkmark);
        viewHolder.expander = (ImageView) view.findViewById(R.id.expander);
        viewHolder.number = (TextView) view.findViewById(R.id.number);
        viewHolder.separator = view.findViewById(R.id.separator);
        viewHolder.sideBar = view.findViewById(R.id.side_bar);

        return viewHolder;
    }

    @Override
    public final void styleRow(ViewHolder holder, Session2RowInfo baseRowInfo) {

        ViewHolder viewHolder = holder;
        Session2RowInfo session2RowInfo = baseRowInfo;
        // Base styling runs first; the steps below then adjust the theme and style the views this
        // subclass adds.
        super.styleRow(viewHolder, session2RowInfo);

        // The theme edits below write into this node in place, so the applyTextStyle and
        // applyViewBackground calls further down see the adjusted values.
        JsonNode themeNode = getRowTheme();

        // sidebar
        String sidebarBackgroundColour = themeNode.path("image_view").path("background_color").asText();
        // path().asText() gives an empty string when the keys are missing, so neither branch runs
        // and the cast never meets a missing node. Example: with "{tag_color}" in the theme, a row
        // with a tagColor puts that colour in. A row with an empty tagColor instead has the entry
        // removed, because the value contains a brace.
        if (!TextUtils.isEmpty(session2RowInfo.tagColor) &&
                sidebarBackgroundColour.contains("tag_color")) {
            ((com.fasterxml.jackson.databind.node.ObjectNode) themeNode.get("image_view")).put("background_color", session2RowInfo.tagColor);
        } else if (sidebarBackgroundColour.contains("{")) {
            ((com.fasterxml.jackson.databind.node.ObjectNode) themeNode.get("image_view")).remove("background_color");
        }

        // tag font colour
        String tagFontColour = themeNode.path("tag").path("font_color").asText();
        // The tag font colour follows the same rule. A value containing tag_font_color takes the
        // row's tagFontColor when it is non-empty; otherwise a value containing a brace is
        // removed.
        if (!TextUtils.isEmpty(session2RowInfo.tagFontColor) && tagFontColour.contains("tag_font_color")) {
            ((com.fasterxml.jackson.databind.node.ObjectNode) themeNode.get("tag")).put("font_color", session2RowInfo.tagFontColor);
        } else if (tagFontColour.contains("{")) {
            ((com.fasterxml.jackson.databind.node.ObjectNode) themeNode.get("tag")).remove("font_color");
        }

        // end_date_hidden
        String endDateHidden = themeNode.path("datetime").path("_secondary").path("hidden").asText();
        // Here the row value is tested for null rather than emptiness. The removal branch checks
        // that datetime and its _secondary child exist before casting.
        if (session2RowInfo.endDateHidden != null && endDateHidden.contains("end_date_hidden")) {
            ((com.fasterxml.jackson.databind.node.ObjectNode) themeNode.get("datetime").get("_secondary")).put("hidden", session2RowInfo.endDateHidden);
        } else if (endDateHidden.contains("{") && themeNode.get("datetime") != null &&
                themeNode.get("datetime").get("_secondary") != null) {
            ((com.fasterxml.jackson.databind.node.ObjectNode) themeNode.get("datetime").get("_secondary")).remove("hidden");
        }

        // The start view is styled from the full theme under datetime, while the end view below
        // uses the datetime node's secondary sub-theme.
        if (viewHolder.start != null) {
            Themer.INSTANCE.applyTextStyle("datetime", viewHolder.start, themeNode, null);
        }

        if (viewHolder.end != null) {
            // themeNode.get("datetime") returns null when the theme lacks that entry. The
            // resulting exception is caught and only logged, so the end view just skips this
            // styling.
            try {
                JsonNode secondaryTheme = themeNode.get("datetime").path(Themer.SpecificThemeSelector.Secondary.getSuffix());
                Themer.INSTANCE.applyTextStyle("datetime", viewHolder.end, secondaryTheme, null);
            } catch (Exception e) {
                ErrorLogger.warn(TAG, "unable to apply secondary on datetime");
            }
        }

        if (viewHolder.tag != null) {
            Themer.INSTANCE.applyTextStyle("tag", viewHolder.tag, themeNode, null);
        }

        if (viewHolder.sideBar != null) {
            Themer.INSTANCE.applyViewBackground("image_view", viewHolder.sideBar, themeNode, null);
        }

        if (viewHolder.checkmark != null) {
            Themer.INSTANCE.applyCheckmark(viewHolder.checkmark, getRowTheme());
        }

        // The number view reuses the tag style rather than a style of its own.
        if (viewHolder.number != null) {
            Themer.INSTANCE.applyTextStyle("tag", viewHolder.number, themeNode, null);
        }

        if (viewHolder.expander != null) {
            // The expander takes its colour from the title style.
            Themer.INSTANCE.applyExpanderColor("title", viewHolder.expander, themeNode);
        }

        if (viewHolder.separator != null) {
            Themer.INSTANCE.applyBottomBorder(viewHolder.separator, themeNode);
        }
    }

    @Override
    public final void bindRow(ViewHolder holder, Session2RowInfo baseRowInfo) {
        ViewHolder viewHolder = holder;
        Session2RowInfo session2RowInfo = baseRowInfo;
        // Base binding comes first; the rest fills the session-specific views.
        super.bindRow(viewHolder, session2RowInfo);

        String start = session2RowInfo.start;
        String end = session2RowInfo.end;
        String sessionsHeaderLabel = session2RowInfo.fullLineTitle;
        String tag = session2RowInfo.tag;
        // Only whether registered is empty is used below; its text is never shown.
        String checkmark = session2RowInfo.registered;

        // subtitle is two lines only if title is one line
        if (viewHolder.titleView != null &&
            viewHolder.subtitleView != null &&
            viewHolder.titleView.getLineCount() == 1) {
            viewHolder.subtitleView.setMaxLines(2);
        } else {
            // The subtitle is capped at one line when either view is missing or the title does not
            // have exactly one line. getLineCount reads the title's current text layout, and a
            // title not yet laid out reports 0.
            if (viewHolder.subtitleView != null) {
                viewHolder.subtitleView.setMaxLines(1);
            }
        }

        if (viewHolder.start != null) {
            // The view is shown only when there is text for it.
            if (!TextUtils.isEmpty(start)) {
                viewHolder.start.setText(start);
                viewHolder.start.setVisibility(View.VISIBLE);
            } else {
                viewHolder.start.setVisibility(View.GONE);
            }
        }

        // The end and tag views follow the same rule as start: they are set and shown when their
        // text is non-empty, and otherwise set to GONE so they take no space.
        if (viewHolder.end != null) {
            if (!TextUtils.isEmpty(end)) {
                viewHolder.end.setText(end);
                viewHolder.end.setVisibility(View.VISIBLE);
            } else {
                viewHolder.end.setVisibility(View.GONE);
            }
        }

        if (viewHolder.tag != null) {
            if (!TextUtils.isEmpty(tag)) {
                viewHolder.tag.setText(tag);
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }
        }

        // With a full-line title the hours block is hidden, the tag is placed below the title, and
        // the subtitle is placed to the right of the tag.
        if (!TextUtils.isEmpty(sessionsHeaderLabel)) {
            if (viewHolder.layoutHours != null) {
                viewHolder.layoutHours.setVisibility(View.GONE);
            }

            if (viewHolder.tag != null) {
                // The cast needs the tag's parent to be a RelativeLayout; any other parent's
                // layout params would throw ClassCastException here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tag.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
                viewHolder.tag.setLayoutParams(layoutParams);

                if (viewHolder.subtitleView != null) {
                    RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) viewHolder.subtitleView.getLayoutParams();
                    subtitleParams.addRule(RelativeLayout.RIGHT_OF, R.id.tag);
                    viewHolder.subtitleView.setLayoutParams(subtitleParams);
                }
            }
        } else {
            // Without a full-line title the hours block is shown again.
            if (viewHolder.layoutHours != null) {
                viewHolder.layoutHours.setVisibility(View.VISIBLE);
            }

            if (viewHolder.tag != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tag.getLayoutParams();
                // An anchor of 0 clears the rule. This way a holder bound earlier to a row with a
                // full-line title does not keep the below-title and right-of-tag placement.
                layoutParams.addRule(RelativeLayout.BELOW, 0);
                viewHolder.tag.setLayoutParams(layoutParams);

                if (viewHolder.subtitleView != null) {
                    RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) viewHolder.subtitleView.getLayoutParams();
                    subtitleParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    viewHolder.subtitleView.setLayoutParams(subtitleParams);
                }
            }
        }


        // The checkmark shows for any non-empty registered value and is hidden otherwise.
        if (!TextUtils.isEmpty(checkmark)) {
            if (viewHolder.checkmark != null) {
                viewHolder.checkmark.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewHolder.checkmark != null) {
                viewHolder.checkmark.setVisibility(View.GONE);
            }
        }

        // The expander is set visible on every bind; nothing in this class hides it.
        if (viewHolder.expander != null) {
            viewHolder.expander.setVisibility(View.VISIBLE);
        }

    }
}
