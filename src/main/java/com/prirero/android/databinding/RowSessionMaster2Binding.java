/*
 * Binds a session row laid out in a RelativeLayout with an expander image, number, start and title
 * text views, and two plain Views for a separator and a side bar. inflate produces
 * row_session_master2 and hands it to bind, which looks up the six ids one by one and builds the
 * binding only if all exist. Otherwise it throws a NullPointerException carrying the name of the
 * first id not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowSessionMaster2Binding {
    private final RelativeLayout rootView;

    public final ImageView expander;

    public final TextView number;

    /**
     * Held as a plain View, so any view type with this id is accepted without a cast failure; the
     * same holds for sideBar.
     */
    public final View separator;

    public final View sideBar;

    public final TextView start;

    public final TextView title;

    private RowSessionMaster2Binding(RelativeLayout rootView,
            ImageView expander, TextView number, View separator,
            View sideBar, TextView start, TextView title) {
        this.rootView = rootView;
        this.expander = expander;
        this.number = number;
        this.separator = separator;
        this.sideBar = sideBar;
        this.start = start;
        this.title = title;
    }

    public final RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowSessionMaster2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowSessionMaster2Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching gives the root layout params based on that parent,
        // while the returned view stays the row itself.
        View root = inflater.inflate(R.layout.row_session_master2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowSessionMaster2Binding bind(View rootView) {
        int id;
        // Lookup order decides which id is reported: if both number and title are missing, number
        // is checked first and is the one named.
        missingId: {
            ImageView expander = ViewBindings.findChildViewById(rootView, R.id.expander);
            if (expander == null) {
                id = R.id.expander;
                break missingId;
            }

            TextView number = ViewBindings.findChildViewById(rootView, R.id.number);
            if (number == null) {
                id = R.id.number;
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

            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            // The root must be a RelativeLayout; a different root type throws ClassCastException
            // here even though every child was found.
            return new RowSessionMaster2Binding((RelativeLayout) rootView, expander, number,
                    separator, sideBar, start, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
