/*
 * Gives typed access to the row_text_double layout: a RelativeLayout root holding an arrow image
 * plus title and subtitle text views. Construction goes only through bind, reached directly or
 * from either inflate overload. bind checks that all three children exist before the instance is
 * made, so callers can use every field without null checks.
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

public final class RowTextDoubleBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RowTextDoubleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageArrow,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent, but the inflater itself never attaches the root. The explicit
   * addView runs only when attachToParent is true and needs a non-null parent.
   */
  @NonNull
  public static RowTextDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_text_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextDoubleBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // The checks run image_arrow, subtitle, title. The first null breaks out with id still set to
    // that child; for example, id is subtitle when only subtitle is absent.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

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

      return new RowTextDoubleBinding((RelativeLayout) rootView, imageArrow, subtitle, title);
    }
    // The missing id is turned into its resource name, and the failure is thrown as a
    // NullPointerException rather than returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
