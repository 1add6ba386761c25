/*
 * Binds a session row whose RelativeLayout root holds two images, a separator View, and start,
 * subtitle, tag and title text views. inflate builds row_session_regular detached, optionally adds
 * it to the parent, then calls bind. bind resolves seven ids in order and returns a binding
 * holding each found view, or throws a NullPointerException naming the first one missing.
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

public final class RowSessionRegularBinding {
    private final RelativeLayout rootView;

    public final ImageView imageArrow;

    public final ImageView imageOrangeCheck;

    public final View separator;

    public final TextView start;

    public final TextView subtitle;

    public final TextView tag;

    public final TextView title;

    private RowSessionRegularBinding(RelativeLayout rootView,
            ImageView imageArrow, ImageView imageOrangeCheck,
            View separator, TextView start, TextView subtitle,
            TextView tag, TextView title) {
        this.rootView = rootView;
        this.imageArrow = imageArrow;
        this.imageOrangeCheck = imageOrangeCheck;
        this.separator = separator;
        this.start = start;
        this.subtitle = subtitle;
        this.tag = tag;
        this.title = title;
    }

    public final RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowSessionRegularBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowSessionRegularBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Handing the inflater's result to bind only works because attach is false; with true the
        // inflater would return parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.row_session_regular, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowSessionRegularBinding bind(View rootView) {
        int id;
        // Checks run image_arrow, image_orange_check, separator, start, subtitle, tag, title; a
        // failing check sets id and breaks, so no later check runs.
        missingId: {
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, R.id.image_arrow);
            if (imageArrow == null) {
                id = R.id.image_arrow;
                break missingId;
            }

            ImageView imageOrangeCheck = ViewBindings.findChildViewById(rootView, R.id.image_orange_check);
            if (imageOrangeCheck == null) {
                id = R.id.image_orange_check;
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

            // All seven views exist by this point; the only remaining failure is a
            // ClassCastException if the root is not a RelativeLayout.
            return new RowSessionRegularBinding((RelativeLayout) rootView, imageArrow,
                    imageOrangeCheck, separator, start, subtitle, tag, title);
        }
        // With image_arrow present and image_orange_check missing, id is R.id.image_orange_check
        // and the exception reads "Missing required view with ID: " plus a name like
        // package:id/image_orange_check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
