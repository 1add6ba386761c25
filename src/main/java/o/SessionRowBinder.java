/*
 * Binds and styles list rows that show a session: the base inflater's title, subtitle, image and
 * badge, plus a tag, a start text, a coloured track bar, a registration checkmark, an expander and
 * a separator. createViewHolder looks each view up by id once. styleRow applies the theme from
 * getRowTheme, and bindRow fills in the row's text and its own colours, laying the tag colours
 * over the themed tag style. Any session view may be absent from the layout, so both methods skip
 * each one that is null.
 */
package o;

import common.ErrorLogger;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;

public final class SessionRowBinder extends BasicRowInflater<SessionRowBinder.SessionViewHolder, SessionRowInfo> {

    /**
     * Holds the session views next to the base ones; findViewById leaves a field null when the
     * layout has no view with that id.
     */
    public static final class SessionViewHolder extends BasicRowInflater.ViewHolder {
        ImageView checkView;
        ImageView expanderView;
        View separatorView;
        TextView startView;
        TextView tagView;
        View trackIndicatorView;

        public SessionViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final void styleRow(SessionViewHolder holder, SessionRowInfo baseRowInfo) {
        SessionViewHolder sessionViewHolder = holder;
        // Base styling runs first, so the session-specific styles below are applied after it.
        super.styleRow(sessionViewHolder, baseRowInfo);
        JsonNode themeNode = getRowTheme();
        if (sessionViewHolder.tagView != null) {
            Themer.INSTANCE.applyTextStyle("tag", sessionViewHolder.tagView, themeNode, null);
        }
        if (sessionViewHolder.startView != null) {
            Themer.INSTANCE.applyTextStyle("datetime", sessionViewHolder.startView, themeNode, null);
        }
        if (sessionViewHolder.trackIndicatorView != null) {
            Themer.INSTANCE.applyViewBackground("track_tag", sessionViewHolder.trackIndicatorView, themeNode, null);
        }
        if (sessionViewHolder.checkView != null) {
            Themer.INSTANCE.applyCheckmark(sessionViewHolder.checkView, themeNode);
        }
        if (sessionViewHolder.expanderView != null) {
            Themer.INSTANCE.applyExpanderColor("title", sessionViewHolder.expanderView, themeNode);
        }
        if (sessionViewHolder.separatorView != null) {
            // The separator is styled from its own theme node, not from the row theme used above.
            Themer.INSTANCE.applyBottomBorder(sessionViewHolder.separatorView, getSeparatorThemeNode());
        }
    }

    @Override
    public final void bindRow(SessionViewHolder holder, SessionRowInfo baseRowInfo) {
        SessionViewHolder sessionViewHolder = holder;
        SessionRowInfo sessionRowInfo = baseRowInfo;
        // Base binding fills the shared views before the session fields are read.
        super.bindRow(sessionViewHolder, sessionRowInfo);
        String tagText = sessionRowInfo.tag;
        String tagColor = sessionRowInfo.tagColor;
        String tagBorderColor = sessionRowInfo.tagBorderColor;
        String tagTextColor = sessionRowInfo.tagTitleColor;
        String trackColor = sessionRowInfo.trackIndicatorColor;
        JsonNode themeNode = getRowTheme();
        if (sessionViewHolder.tagView != null) {
            if (TextUtils.isEmpty(tagText)) {
                // INVISIBLE keeps the tag's space so row content does not shift.
                sessionViewHolder.tagView.setVisibility(View.INVISIBLE);
            } else {
                sessionViewHolder.tagView.setText(tagText);
                sessionViewHolder.tagView.setVisibility(View.VISIBLE);
                // The themed tag style goes on first, then the row's colours: tagColor fills the
                // background, tagTitleColor colours the text and tagBorderColor draws the outline.
                applyStyleWithColors("tag", sessionViewHolder.tagView, themeNode, tagColor, tagTextColor, tagBorderColor);
            }
        }
        String startText = sessionRowInfo.start;
        if (sessionViewHolder.startView != null) {
            // Same rule as the tag: an empty start hides the view but keeps its space.
            if (TextUtils.isEmpty(startText)) {
                sessionViewHolder.startView.setVisibility(View.INVISIBLE);
            } else {
                sessionViewHolder.startView.setText(startText);
                sessionViewHolder.startView.setVisibility(View.VISIBLE);
            }
        }
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        // The bar takes trackIndicatorColor when it is set and otherwise tagColor, with
        // transparent passed as the default for a value that does not parse. With both empty, the
        // background is left as it was, such as whatever styleRow applied.
        if (sessionViewHolder.trackIndicatorView != null) {
            if (!TextUtils.isEmpty(trackColor)) {
                View view = sessionViewHolder.trackIndicatorView;
                int color = themeHelper.parseColorOrDefault(trackColor, Color.TRANSPARENT);
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            } else if (!TextUtils.isEmpty(tagColor)) {
                View view = sessionViewHolder.trackIndicatorView;
                int color = themeHelper.parseColorOrDefault(tagColor, Color.TRANSPARENT);
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            }
        }
        if (sessionViewHolder.checkView == null) {
            return;
        }
        // The mark is hidden first, so it shows only when this row's flag parses true.
        // Boolean.parseBoolean accepts only "true" in any letter case: "TRUE" shows the mark,
        // while "yes", "1", empty or null keep it hidden.
        sessionViewHolder.checkView.setVisibility(View.GONE);
        try {
            if (Boolean.parseBoolean(sessionRowInfo.registered)) {
                sessionViewHolder.checkView.setVisibility(View.VISIBLE);
            }
        } catch (Exception unused) {
            ErrorLogger.logError(TAG, "Unable to parse boolean from registered string");
        }
    }

    @Override
    public final SessionViewHolder createViewHolder(View view) {
        SessionViewHolder sessionViewHolder = new SessionViewHolder(view);
        sessionViewHolder.titleView = (TextView) view.findViewById(R.id.title);
        sessionViewHolder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        sessionViewHolder.imageView = (ImageView) view.findViewById(R.id.image);
        sessionViewHolder.badgeView = (TextView) view.findViewById(R.id.badge);
        sessionViewHolder.tagView = (TextView) view.findViewById(R.id.tag);
        sessionViewHolder.startView = (TextView) view.findViewById(R.id.start);
        // The track indicator and separator are used only for their backgrounds, so they stay
        // plain Views with no cast.
        sessionViewHolder.trackIndicatorView = view.findViewById(R.id.track_indicator);
        sessionViewHolder.checkView = (ImageView) view.findViewById(R.id.image_orange_check);
        sessionViewHolder.expanderView = (ImageView) view.findViewById(R.id.expander);
        sessionViewHolder.separatorView = view.findViewById(R.id.separator);
        return sessionViewHolder;
    }

    /**
     * The theme's style for key, then the row's own colours on top: text colour, and a fill and
     * border drawn as the view's background.
     */
    private static void applyStyleWithColors(String key, TextView view, JsonNode themeNode, String backgroundColor, String textColor, String borderColor) {
        Themer.INSTANCE.applyTextStyle(key, view, themeNode, null);
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        if (!TextUtils.isEmpty(textColor)) {
            // The current text colour, set by the theme style just applied, is passed as the
            // default for a value that does not parse.
            view.setTextColor(themeHelper.parseColorOrDefault(textColor, view.getCurrentTextColor()));
        }
        // A drawable is built only when a fill or a border is given; otherwise the view keeps the
        // background it already had.
        if (!TextUtils.isEmpty(backgroundColor) || !TextUtils.isEmpty(borderColor)) {
            android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
            if (!TextUtils.isEmpty(backgroundColor)) {
                drawable.setColor(themeHelper.parseColorOrDefault(backgroundColor, Color.TRANSPARENT));
            }
            if (!TextUtils.isEmpty(borderColor)) {
                // GradientDrawable takes the stroke width in pixels, so the border is 2 px at any
                // screen density. For example, borderColor "#000000" with no backgroundColor gives
                // an outline with no fill.
                drawable.setStroke(2, themeHelper.parseColorOrDefault(borderColor, Color.TRANSPARENT));
            }
            // This replaces the view's previous background.
            view.setBackground(drawable);
        }
    }
}
