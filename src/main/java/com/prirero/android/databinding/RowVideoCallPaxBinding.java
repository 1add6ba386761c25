/*
 * Builds the binding from either a fresh or an existing view. Both inflate overloads create the
 * row_video_call_pax tree and pass its root to bind, which looks up pax_img, pax_name and
 * pax_name_img in that order. The instance is created only after all three are found, so its final
 * fields are never null; otherwise bind throws with the name of the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Typed handles for R.layout.row_video_call_pax: an image and two name text views under a
 * ConstraintLayout root.
 */
public final class RowVideoCallPaxBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paxImg;

  @NonNull
  public final TextView paxName;

  @NonNull
  public final TextView paxNameImg;

  private RowVideoCallPaxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView paxImg,
      @NonNull TextView paxName, @NonNull TextView paxNameImg) {
    this.rootView = rootView;
    this.paxImg = paxImg;
    this.paxName = paxName;
    this.paxNameImg = paxNameImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVideoCallPaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false keeps attachment under this method's control. parent still
   * supplies layout params, and it must be non-null when attachToParent is true because addView is
   * then called on it.
   */
  @NonNull
  public static RowVideoCallPaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_video_call_pax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallPaxBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // With both pax_name and pax_name_img absent, the block breaks at pax_name, so only that id
    // appears in the error.
    missingId: {
      id = R.id.pax_img;
      ImageView paxImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paxImg == null) {
        break missingId;
      }

      id = R.id.pax_name;
      TextView paxName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paxName == null) {
        break missingId;
      }

      id = R.id.pax_name_img;
      TextView paxNameImg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paxNameImg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new RowVideoCallPaxBinding((ConstraintLayout) rootView, paxImg, paxName, paxNameImg);
    }
    // getResourceName converts the numeric id into its resource name, so the NullPointerException
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
