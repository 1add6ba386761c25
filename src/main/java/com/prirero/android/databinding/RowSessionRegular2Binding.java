/*
 * Binds a session row with a RelativeLayout root that carries nine child views: a checkmark image,
 * a LinearLayout named layoutHours, end, start, subtitle, tag and title text views, and separator
 * and side-bar Views. inflate builds row_session_regular2 and delegates to bind. bind checks the
 * ids in a fixed order and either returns the complete binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowSessionRegular2Binding {
    private final RelativeLayout rootView;

    public final ImageView checkmark;

    public final TextView end;

    /**
     * Must be a LinearLayout with id layout_hours; the typed lookup makes any other view type fail
     * with ClassCastException instead of the missing-view message.
     */
    public final LinearLayout layoutHours;

    public final View separator;

    public final View sideBar;

    public final TextView start;

    public final TextView subtitle;

    public final TextView tag;

    public final TextView title;

    private RowSessionRegular2Binding(RelativeLayout rootView,
            ImageView checkmark, TextView end,
            LinearLayout layoutHours, View separator, View sideBar,
            TextView start, TextView subtitle, TextView tag,
            TextView title) {
        this.rootView = rootView;
        this.checkmark = checkmark;
        this.end = end;
        this.layoutHours = layoutHours;
        this.separator = separator;
        this.sideBar = sideBar;
        this.start = start;
        this.subtitle = subtitle;
        this.tag = tag;
        this.title = title;
    }

    public final RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowSessionRegular2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowSessionRegular2Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // As in the other overload, the inflater never attaches; with attachToParent true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.row_session_regular2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowSessionRegular2Binding bind(View rootView) {
        int id;
        // Nine lookups run in the order checkmark, end, layout_hours, separator, side_bar, start,
        // subtitle, tag, title; each failure stores its id and leaves the block, so later ids are
        // not searched for.
        missingId: {
            ImageView checkmark = ViewBindings.findChildViewById(rootView, R.id.checkmark);
            if (checkmark == null) {
                id = R.id.checkmark;
                break missingId;
            }

            TextView end = ViewBindings.findChildViewById(rootView, R.id.end);
            if (end == null) {
                id = R.id.end;
                break missingId;
            }

            LinearLayout layoutHours = ViewBindings.findChildViewById(rootView, R.id.layout_hours);
            if (layoutHours == null) {
                id = R.id.layout_hours;
                break missingId;
            }

            View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
            if (separator == null) {
                id = R.id.separator;
                break missingId;
            }

            View sideBar = ViewBindings.findChildViewById(rootView, R.id.side_bar);
            if (sideBar == null) {
                id = R.id.side_bar;
                break missingId;
            }

            TextView start = ViewBindings.findChildViewById(rootView, R.id.start);
            if (start == null) {
                id = R.id.start;
                break missingId;
            }

            TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
            if (subtitle == null) {
                id = R.id.subtitle;
                break missingId;
            }

            TextView tag = ViewBindings.findChildViewById(rootView, R.id.tag);
            if (tag == null) {
                id = R.id.tag;
                break missingId;
            }

            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            // Reached only when all nine views were found; the root is cast to RelativeLayout, so
            // another root type throws ClassCastException.
            return new RowSessionRegular2Binding((RelativeLayout) rootView, checkmark, end,
                    layoutHours, separator, sideBar, start, subtitle, tag, title);
        }
        // Example: a layout lacking tag and title stops at tag, so the message is "Missing
        // required view with ID: " followed by the full name of tag, such as package:id/tag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
