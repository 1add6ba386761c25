/*
 * Binds a session row whose root is a LinearLayout holding expander and arrow images, a separator
 * View, and start and title text views. Both inflate overloads build row_session_master and call
 * bind. bind resolves the five ids in order and returns a binding only when each one is present,
 * throwing a NullPointerException with the missing id's resource name otherwise.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowSessionMasterBinding {
    /**
     * Kept private and exposed through getRoot(), typed as LinearLayout because bind casts the
     * root to that type.
     */
    private final LinearLayout rootView;

    public final ImageView expander;

    public final ImageView imageArrow;

    public final View separator;

    public final TextView start;

    public final TextView title;

    private RowSessionMasterBinding(LinearLayout rootView, ImageView expander,
            ImageView imageArrow, View separator, TextView start,
            TextView title) {
        this.rootView = rootView;
        this.expander = expander;
        this.imageArrow = imageArrow;
        this.separator = separator;
        this.start = start;
        this.title = title;
    }

    public final LinearLayout getRoot() {
        return this.rootView;
    }

    public static RowSessionMasterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowSessionMasterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_session_master, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowSessionMasterBinding bind(View rootView) {
        int id;
        // id may stay unassigned here because no path reaches the code after the block without
        // setting it: every path out of the block either returns or assigns id and breaks.
        missingId: {
            ImageView expander = ViewBindings.findChildViewById(rootView, R.id.expander);
            if (expander == null) {
                id = R.id.expander;
                break missingId;
            }

            ImageView imageArrow = ViewBindings.findChildViewById(rootView, R.id.image_arrow);
            if (imageArrow == null) {
                id = R.id.image_arrow;
                break missingId;
            }

            View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
            if (separator == null) {
                id = R.id.separator;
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

            return new RowSessionMasterBinding((LinearLayout) rootView, expander, imageArrow,
                    separator, start, title);
        }
        // If, say, expander and image_arrow exist but separator does not, id equals R.id.separator
        // here and the message names it; start and title are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
