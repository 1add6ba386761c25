/*
 * Binds a person row whose ConstraintLayout root holds two images and three text views. inflate
 * builds row_person detached and passes it to bind. bind walks the required ids in the order
 * image, image_arrow, position, subtitle, title, and the first one it cannot find ends the search
 * with a NullPointerException naming that id. Only when all five are found is the binding built.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;

public final class RowPersonBinding {
    private final ConstraintLayout rootView;

    public final ImageView image;

    public final ImageView imageArrow;

    public final TextView position;

    /**
     * Not a separate child: bind stores the root view here too, so rowPersonContainer and
     * getRoot() return the same object.
     */
    public final ConstraintLayout rowPersonContainer;

    public final TextView subtitle;

    public final TextView title;

    private RowPersonBinding(ConstraintLayout rootView, ImageView image,
            ImageView imageArrow, TextView position,
            ConstraintLayout rowPersonContainer, TextView subtitle,
            TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.imageArrow = imageArrow;
        this.position = position;
        this.rowPersonContainer = rowPersonContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowPersonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowPersonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so the returned view is the row and not
        // the parent; with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.row_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowPersonBinding bind(View rootView) {
        int id;
        missingId: {
            // The image must be a ImageView in the layout; findChildViewById is typed by the
            // assignment, so a different view type fails with a ClassCastException rather than the
            // missing-view message.
            ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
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
            ConstraintLayout rowPersonContainer = (ConstraintLayout) rootView;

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

            // The root cast for rowPersonContainer runs before subtitle and title are checked, so
            // a root that is not a ConstraintLayout throws ClassCastException even when those
            // views are missing.
            return new RowPersonBinding((ConstraintLayout) rootView, image, imageArrow, position,
                    rowPersonContainer, subtitle, title);
        }
        // Reached only through a break; getResourceName turns the recorded int id into a readable
        // name such as package:id/position for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
