/*
 * Binds a block-action row: a RelativeLayout root holding an icon ImageView and a label TextView.
 * inflate builds views from the layout resource and passes the root to bind. bind looks up
 * ivActionIcon, then tvActionLabel, and throws NullPointerException naming the first missing one.
 * Otherwise it wraps both with the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor makes bind the only way to obtain an instance, so both public view
 * fields are non-null once one exists.
 */
public final class LayoutBlockActionsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivActionIcon;

    @NonNull
    public final TextView tvActionLabel;

    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    private LayoutBlockActionsBinding(
            @NonNull final RelativeLayout rootView,
            @NonNull final ImageView ivActionIcon,
            @NonNull final TextView tvActionLabel) {
        this.rootView = rootView;
        this.ivActionIcon = ivActionIcon;
        this.tvActionLabel = tvActionLabel;
    }

    @NonNull
    public final RelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static LayoutBlockActionsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBlockActionsBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent gives the root correct layout params. The addView below
        // attaches it only when attachToParent is true.
        final View root = inflater.inflate(R.layout.layout_block_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBlockActionsBinding bind(@NonNull final View rootView) {
        int id;
        // id tracks the lookup in progress. If ivActionIcon is missing, the block exits at once
        // and tvActionLabel is never searched.
        missingId: {
            id = R.id.ivActionIcon;
            final ImageView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivActionIcon != null) {
                id = R.id.tvActionLabel;
                final TextView tvActionLabel = ViewBindings.findChildViewById(rootView, id);
                if (tvActionLabel != null) {
                    // The root is cast to RelativeLayout only after both children are found.
                    return new LayoutBlockActionsBinding((RelativeLayout) rootView, ivActionIcon, tvActionLabel);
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
