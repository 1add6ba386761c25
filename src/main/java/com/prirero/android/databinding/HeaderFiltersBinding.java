/*
 * Binds a header filter layout whose LinearLayout root contains a LinearLayout,
 * headerFilterLayout, and a HorizontalScrollView. bind looks up headerFilterLayout and then the
 * scroll view, throwing on the first missing one. It passes the root in twice, as rootView and as
 * headerFiltersContainer. The inflate overloads create the views from the resource and delegate to
 * bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are made only by bind, and every public field is a final, non-null view reference.
 */
public final class HeaderFiltersBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerFilterLayout;

    @NonNull
    public final HorizontalScrollView headerFilterScrollView;

    /**
     * Same LinearLayout as rootView. It is the layout's root, so findChildViewById cannot find it
     * and bind obtains it by cast.
     */
    @NonNull
    public final LinearLayout headerFiltersContainer;

    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    private HeaderFiltersBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final LinearLayout headerFilterLayout,
            @NonNull final HorizontalScrollView headerFilterScrollView,
            @NonNull final LinearLayout headerFiltersContainer) {
        this.rootView = rootView;
        this.headerFilterLayout = headerFilterLayout;
        this.headerFilterScrollView = headerFilterScrollView;
        this.headerFiltersContainer = headerFiltersContainer;
    }

    @NonNull
    public final LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static HeaderFiltersBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderFiltersBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the root take layout params from it. The false flag leaves
        // attaching to the addView step, which runs only when attachToParent is true.
        final View root = inflater.inflate(R.layout.header_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderFiltersBinding bind(@NonNull final View rootView) {
        int id;
        // The labeled block exits by break whenever a lookup returns null, with id set to that
        // lookup. For example, if header_filter_layout is missing, header_filter_scroll_view is
        // never searched and the message names header_filter_layout.
        missingId: {
            id = R.id.header_filter_layout;
            final LinearLayout headerFilterLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerFilterLayout != null) {
                id = R.id.header_filter_scroll_view;
                final HorizontalScrollView headerFilterScrollView = ViewBindings.findChildViewById(rootView, id);
                if (headerFilterScrollView != null) {
                    final LinearLayout headerFiltersContainer = (LinearLayout) rootView;
                    return new HeaderFiltersBinding(headerFiltersContainer, headerFilterLayout, headerFilterScrollView, headerFiltersContainer);
                }
            } else {
                break missingId;
            }
            break missingId;
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
