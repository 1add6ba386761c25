/*
 * Turns the row_autocomplete_mention layout into typed fields. bind looks up ivAvatar and then
 * tvName below a RelativeLayout root, and the first null lookup ends in a NullPointerException
 * naming that id. Either inflate the row here or pass bind a view already inflated from the same
 * layout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;

public final class RowAutocompleteMentionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivAvatar;

  public final TextView tvName;

  private RowAutocompleteMentionBinding(RelativeLayout rootView,
      ImageView ivAvatar, TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowAutocompleteMentionBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root without layout params derived from a container.
    return inflate(inflater, null, false);
  }

  public static RowAutocompleteMentionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row root comes back for bind. The optional add below requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.row_autocomplete_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAutocompleteMentionBinding bind(View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new RowAutocompleteMentionBinding((RelativeLayout) rootView, ivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
