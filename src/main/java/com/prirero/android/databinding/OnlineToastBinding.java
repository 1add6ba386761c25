/*
 * Binds the online toast layout, a LinearLayout root with one TextView for the message. inflate
 * creates the tree and passes it to bind. bind throws when the text view cannot be found, and
 * otherwise wraps the root and the text view in the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;

public final class OnlineToastBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastMessage;

  private OnlineToastBinding(@NonNull LinearLayout rootView, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastMessage = toastMessage;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OnlineToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the toast layout itself; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.online_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toast_message;
      TextView toastMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new OnlineToastBinding((LinearLayout) rootView, toastMessage);
    }
    // Only toast_message can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
