/*
 * Binds an attachment item whose root is a FlexboxLayout holding an icon ImageView and a
 * LinearLayout with title and description TextViews. The inflate overloads build views from the
 * layout resource and pass the root to bind. bind finds ivIcon, textContainer, tvDescription and
 * tvTitle in that order and throws on the first missing one. Only after all four are found is the
 * root cast and stored both as rootView and as wrappingLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Attachment layout
 */
public final class LayoutAttachmentBinding {
    /**
     * getRootLayout returns this typed as FlexboxLayout, and getRoot returns it as a View.
     */
    @NonNull
    private final FlexboxLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Located by its own id, independently of the two TextViews that bind looks up next.
     */
    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    /**
     * The root itself, stored under the root's id because findChildViewById does not match the
     * view it is called on.
     */
    @NonNull
    public final FlexboxLayout wrappingLayout;

    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    private LayoutAttachmentBinding(
            @NonNull final FlexboxLayout rootView,
            @NonNull final ImageView ivIcon,
            @NonNull final LinearLayout textContainer,
            @NonNull final TextView tvDescription,
            @NonNull final TextView tvTitle,
            @NonNull final FlexboxLayout wrappingLayout) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.textContainer = textContainer;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.wrappingLayout = wrappingLayout;
    }

    @NonNull
    public final FlexboxLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static LayoutAttachmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAttachmentBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            boolean attachToParent) {
        // Inflated against the parent so layout params resolve, but attached only by the addView
        // below when attachToParent is true.
        final View root = inflater.inflate(R.layout.layout_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAttachmentBinding bind(@NonNull final View rootView) {
        int id;
        // Every lookup writes id before searching, so a break carries the failing view's id out of
        // the block. For example, with ivIcon and textContainer present but tvDescription missing,
        // tvTitle is never searched and the message names tvDescription.
        missingId: {
            id = R.id.ivIcon;
            final ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon != null) {
                id = R.id.textContainer;
                final LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
                if (textContainer != null) {
                    id = R.id.tvDescription;
                    final TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                    if (tvDescription != null) {
                        id = R.id.tvTitle;
                        final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvTitle != null) {
                            // The cast comes after the four lookups, so a missing child is
                            // reported before a wrong root type could throw ClassCastException.
                            final FlexboxLayout wrappingLayout = (FlexboxLayout) rootView;
                            // rootView and wrappingLayout are the same FlexboxLayout instance.
                            return new LayoutAttachmentBinding(wrappingLayout, ivIcon, textContainer, tvDescription, tvTitle, wrappingLayout);
                        }
                    } else {
                        break missingId;
                    }
                } else {
                    break missingId;
                }
            } else {
                break missingId;
            }
            break missingId;
        }
        // Converts the failing numeric id to its package:type/entry resource name for the
        // exception text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
