/*
 * Creates the binding for the video call full dialog layout, either by inflating it or from an
 * existing view. inflate always delegates to bind after optional attachment. bind looks up leave,
 * subtitle and title in that order and returns a binding only when every one is found. The first
 * absent view stops binding with a NullPointerException whose message names the missing resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the video call full dialog: a leave button and two text views under a ConstraintLayout
 * root.
 */
public final class DialogVideoCallFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button leave;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallFullBinding(@NonNull ConstraintLayout rootView, @NonNull Button leave,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.leave = leave;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the dialog root itself is returned, while the parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_video_call_full, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break from this block jumps past the constructor to the error path, with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.leave;
      Button leave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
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

      // The root cast throws ClassCastException unless the root is a ConstraintLayout.
      return new DialogVideoCallFullBinding((ConstraintLayout) rootView, leave, subtitle, title);
    }
    // For example, with leave present but subtitle missing, id is R.id.subtitle and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
