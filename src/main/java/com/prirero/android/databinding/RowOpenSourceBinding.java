/*
 * Wraps the row_open_source layout: the inflate overloads build that layout and pass it to bind,
 * which looks up the single required TextView and returns an object holding it together with the
 * RelativeLayout root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowOpenSourceBinding {
    private final RelativeLayout rootView;

    public final TextView title;

    private RowOpenSourceBinding(RelativeLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public final RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowOpenSourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowOpenSourceBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the row itself rather than parent and
        // bind casts the right view; when attachToParent is true, parent must be non-null because
        // the row is added by hand.
        View root = inflater.inflate(R.layout.row_open_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowOpenSourceBinding bind(View rootView) {
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
        }

        return new RowOpenSourceBinding((RelativeLayout) rootView, title);
    }
}
