/*
 * Fills and themes standard rows in three steps. createViewHolder finds the title, subtitle,
 * image, badge and arrow views by id. bindRow sets their content after the base's own binding, and
 * styleRow then applies the title, subtitle, badge, image and disclosure sections of the row theme
 * after the base's styling. Each step null-checks every view, so one inflater serves layouts that
 * contain only some of them.
 */
package o;

import shared.TemplateRenderer;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * Rows with a title, subtitle, image and badge (text, heading, image and text rows, and the base
 * of the session, message, person and sponsor rows). Views the layout lacks stay null and are
 * skipped.
 */
public class BasicRowInflater<H extends BasicRowInflater.ViewHolder, I extends BaseRowInfo> extends RowInflater<H, I> {

    public static class ViewHolder extends RowInflater.RowViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView imageView;
        public TextView badgeView;
        /** The disclosure arrow; its theme decides whether it shows (see styleRow). */
        public ImageView arrowView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public H createViewHolder(View view) {
        // The cast to H is unchecked: it holds only while H is ViewHolder itself or a subclass
        // creates the holder.
        ViewHolder holder = new ViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        holder.imageView = (ImageView) view.findViewById(R.id.image);
        holder.badgeView = (TextView) view.findViewById(R.id.badge);
        holder.arrowView = (ImageView) view.findViewById(R.id.image_arrow);
        return (H) holder;
    }

    @Override
    public void bindRow(H holder, I info) {
        // The base binds first; setText then sets or hides the title, subtitle and badge.
        super.bindRow(holder, info);
        setText(holder.titleView, info.title);
        setText(holder.subtitleView, info.subtitle);
        setText(holder.badgeView, info.badge);
        if (holder.imageView != null) {
            // The image shows when either the image or the placeholder is non-empty. An empty
            // image with a placeholder still shows, and both values go to loadImage.
            if (TextUtils.isEmpty(info.image) && TextUtils.isEmpty(info.placeholderImage)) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                // A null scale mode leaves the view's current scale type, which on a recycled row
                // may be the previous row's.
                if (info.imageScaleMode != null) {
                    holder.imageView.setScaleType(info.imageScaleMode.getScaleType());
                }
                loadImage(info.image, holder.imageView, info, info.placeholderImage);
            }
        }
    }

    @Override
    public void styleRow(H holder, I info) {
        super.styleRow(holder, info);
        // Each view reads its own named section of this one row theme.
        JsonNode theme = getRowTheme();
        if (holder.titleView != null) {
            Themer.INSTANCE.applyTextStyle("title", holder.titleView, theme, null);
        }
        if (holder.subtitleView != null) {
            Themer.INSTANCE.applyTextStyle("subtitle", holder.subtitleView, theme, null);
        }
        if (holder.badgeView != null) {
            Themer.INSTANCE.applyTextStyle("badge", holder.badgeView, theme, null);
        }
        if (holder.imageView != null) {
            Themer.INSTANCE.applyImageStyle("image", holder.imageView, theme);
        }
        if (holder.arrowView != null) {
            Themer.INSTANCE.applyDisclosure("disclosure", holder.arrowView, theme);
        }
    }

    /**
     * A tap on the row's background runs the doc's events: each target is rendered with the row's
     * values and sent as its own function-execution broadcast, in the doc's order.
     */
    static void onBackgroundClicked(BasicRowInflater<?, ?> scope, RenderValues values, Context context) {
        // A missing inflater, nav doc or context makes the tap do nothing.
        if (scope == null || scope.getNavDoc() == null || context == null) {
            return;
        }
        for (NavEvent event : scope.getNavDoc().getNavEventSpecs()) {
            Intent intent = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
            // The target template is filled with this row's values, so one doc gives each row its
            // own targets; only the target is put into the intent.
            intent.putExtra("target", TemplateRenderer.render(event.getTarget(), values));
            // LocalBroadcastManager delivers only to receivers registered with it in this process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /** The theme of the row's separator line. */
    protected JsonNode getSeparatorThemeNode() {
        // path gives a missing node rather than null when the theme has no separator section, so
        // callers need no null check.
        return getRowTheme().path("separator");
    }

    /** Empty text hides the view, so a recycled row shows nothing of the previous one. */
    protected static void setText(TextView view, String text) {
        // Skipping null views lets rows without a badge or subtitle still use this.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            // Sets the view visible again because a recycled view may have been hidden by an
            // earlier empty value.
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
