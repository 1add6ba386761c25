package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;

import o.ContentLayout;
import o.PersonImageView;
import o.ViewBindings;

/**
 * Views of one row_person row; every field is non-null once bind returns.
 */
public final class RowPersonBinding {
    private final ContentLayout rootView;

    public final PersonImageView image;

    public final ImageView imageArrow;

    public final TextView position;

    public final ContentLayout rowPersonContainer;

    public final TextView subtitle;

    public final TextView title;

    private RowPersonBinding(ContentLayout rootView, PersonImageView image,
            ImageView imageArrow, TextView position,
            ContentLayout rowPersonContainer, TextView subtitle,
            TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.imageArrow = imageArrow;
        this.position = position;
        this.rowPersonContainer = rowPersonContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    public final ContentLayout getRoot() {
        return this.rootView;
    }

    public static RowPersonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowPersonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by addView after inflation, so a null parent is only allowed
        // when it is false.
        View root = inflater.inflate(R.layout.row_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowPersonBinding bind(View rootView) {
        int id;
        // Lookups run in field order; the first null stops the rest, and only its id is named in
        // the exception.
        missingId: {
            // The image must be a PersonImageView in the layout; findChildViewById is typed by the
            // assignment, so a different view type fails with a ClassCastException rather than the
            // missing-view message.
            PersonImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                id = R.id.image;
                break missingId;
            }

            ImageView imageArrow = ViewBindings.findChildViewById(rootView, R.id.image_arrow);
            if (imageArrow == null) {
                id = R.id.image_arrow;
                break missingId;
            }

            TextView position = ViewBindings.findChildViewById(rootView, R.id.position);
            if (position == null) {
                id = R.id.position;
                break missingId;
            }

            // The root view itself is the row container
            ContentLayout rowPersonContainer = (ContentLayout) rootView;

            TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
            if (subtitle == null) {
                id = R.id.subtitle;
                break missingId;
            }

            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            return new RowPersonBinding((ContentLayout) rootView, image, imageArrow, position,
                    rowPersonContainer, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
