/*
 * Binds the row_img_double_text layout, whose RelativeLayout root also serves as the row
 * container. inflate creates the tree and calls bind, which looks up the image, arrow, subtitle
 * and title children and throws on the first one missing. The constructed binding keeps these
 * views in public final fields.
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

public final class RowImgDoubleTextBinding {
  private final RelativeLayout rootView;

  public final ImageView image;

  public final ImageView imageArrow;

  /**
   * Always the same object as the root returned by getRoot, since bind assigns it from rootView.
   */
  public final RelativeLayout rowImgDoubleContainer;

  public final TextView subtitle;

  public final TextView title;

  private RowImgDoubleTextBinding(RelativeLayout rootView, ImageView image, ImageView imageArrow,
      RelativeLayout rowImgDoubleContainer, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.imageArrow = imageArrow;
    this.rowImgDoubleContainer = rowImgDoubleContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImgDoubleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImgDoubleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the row root, not the parent, is returned; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.row_img_double_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImgDoubleTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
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

      // The container is the root view itself, so it needs no id lookup and can never be reported
      // missing. A root that is not a RelativeLayout throws ClassCastException here, before
      // subtitle and title are looked up.
      RelativeLayout rowImgDoubleContainer = (RelativeLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowImgDoubleTextBinding((RelativeLayout) rootView, image, imageArrow,
          rowImgDoubleContainer, subtitle, title);
    }
    // id still holds the lookup that failed. For example, it is R.id.subtitle when only the
    // subtitle is absent, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
