/*
 * Binds the row_heading layout. inflate produces a RelativeLayout root and passes it to bind,
 * which finds the badge, the two images and the title by id and keeps them in public final fields.
 * A missing child makes bind throw, so a returned binding has all four views set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowHeadingBinding {
  private final RelativeLayout rootView;

  public final TextView badge;

  public final ImageView image;

  public final ImageView imageArrow;

  public final TextView title;

  private RowHeadingBinding(RelativeLayout rootView, TextView badge, ImageView image,
      ImageView imageArrow, TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.image = image;
    this.imageArrow = imageArrow;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_heading, parent, false);
    if (attachToParent) {
      // Added by hand because inflate was told not to attach; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.badge;
      // The null check comes after the cast because casting null succeeds. A view of another class
      // under this id throws ClassCastException instead.
      TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new RowHeadingBinding((RelativeLayout) rootView, badge, image, imageArrow, title);
    }
    // The name reported is that of the first failed lookup. With both images missing, image is
    // named, not image_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
