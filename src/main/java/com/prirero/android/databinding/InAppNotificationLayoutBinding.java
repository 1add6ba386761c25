/*
 * Binds the in-app notification bottom sheet: a LinearLayout root with a RelativeLayout container,
 * an ImageView, and title and subtitle TextViews. Either inflate overload turns the layout
 * resource into views and hands the root to bind. bind casts the root first, then resolves the
 * four children in a fixed order: container, image, subtitle, title. It builds the binding only
 * when all four are present, and otherwise throws NullPointerException naming the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

/**
 * Bottom Sheet for in-app notifications
 */
public final class InAppNotificationLayoutBinding {
    /**
     * Same instance as inAppNotificationBottomSheet. getRoot returns it as a View and
     * getRootLayout as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The root itself under its layout id, filled by cast in bind rather than by lookup, because
     * findChildViewById skips the view it is called on.
     */
    @NonNull
    public final LinearLayout inAppNotificationBottomSheet;

    @NonNull
    public final RelativeLayout inAppNotificationContainer;

    @NonNull
    public final ImageView inAppNotificationImage;

    @NonNull
    public final TextView inAppNotificationSubtitle;

    @NonNull
    public final TextView inAppNotificationTitle;

    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    private InAppNotificationLayoutBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final LinearLayout inAppNotificationBottomSheet,
            @NonNull final RelativeLayout inAppNotificationContainer,
            @NonNull final ImageView inAppNotificationImage,
            @NonNull final TextView inAppNotificationSubtitle,
            @NonNull final TextView inAppNotificationTitle) {
        this.rootView = rootView;
        this.inAppNotificationBottomSheet = inAppNotificationBottomSheet;
        this.inAppNotificationContainer = inAppNotificationContainer;
        this.inAppNotificationImage = inAppNotificationImage;
        this.inAppNotificationSubtitle = inAppNotificationSubtitle;
        this.inAppNotificationTitle = inAppNotificationTitle;
    }

    @NonNull
    public final LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static InAppNotificationLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InAppNotificationLayoutBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to derive layout params. The root is attached by addView when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.in_app_notification_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InAppNotificationLayoutBinding bind(@NonNull final View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even if all four children exist.
        final LinearLayout inAppNotificationBottomSheet = (LinearLayout) rootView;
        int id;
        // The nested checks break out as soon as one lookup returns null, leaving id on that view.
        // For example, with container and image found but subtitle missing, title is never
        // searched and the message names inAppNotificationSubtitle.
        missingId: {
            id = R.id.inAppNotificationContainer;
            final RelativeLayout inAppNotificationContainer = ViewBindings.findChildViewById(rootView, id);
            if (inAppNotificationContainer != null) {
                id = R.id.inAppNotificationImage;
                final ImageView inAppNotificationImage = ViewBindings.findChildViewById(rootView, id);
                if (inAppNotificationImage != null) {
                    id = R.id.inAppNotificationSubtitle;
                    final TextView inAppNotificationSubtitle = ViewBindings.findChildViewById(rootView, id);
                    if (inAppNotificationSubtitle != null) {
                        id = R.id.inAppNotificationTitle;
                        final TextView inAppNotificationTitle = ViewBindings.findChildViewById(rootView, id);
                        if (inAppNotificationTitle != null) {
                            // The root appears twice in the argument list, as rootView and as
                            // inAppNotificationBottomSheet.
                            return new InAppNotificationLayoutBinding(inAppNotificationBottomSheet, inAppNotificationBottomSheet, inAppNotificationContainer, inAppNotificationImage, inAppNotificationSubtitle, inAppNotificationTitle);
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
        // getResourceName converts the failing numeric id into its package:type/entry form for the
        // exception text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
