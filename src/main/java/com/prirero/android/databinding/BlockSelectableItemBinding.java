/*
 * Binds block_selectable_item, a LinearLayout pairing a NetworkImageView with a TextView. inflate
 * builds the row, optionally attaches it to parent, and hands it to bind. bind fetches the two
 * children and fails with the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import o.NetworkImageView;
import androidx.viewbinding.ViewBindings;

public final class BlockSelectableItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView selectableBlockImageView;

  @NonNull
  public final TextView selectableBlockTextView;

  private BlockSelectableItemBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView selectableBlockImageView,
      @NonNull TextView selectableBlockTextView) {
    this.rootView = rootView;
    this.selectableBlockImageView = selectableBlockImageView;
    this.selectableBlockTextView = selectableBlockTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSelectableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSelectableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call and done by addView, so a null parent is only a
    // problem when attachToParent is true.
    View root = inflater.inflate(R.layout.block_selectable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSelectableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selectableBlockImageView;
      // The cast throws ClassCastException if the view with this id has a different class. A null
      // result passes the cast and reaches the null check below.
      NetworkImageView selectableBlockImageView =
          (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockImageView == null) {
        break missingId;
      }

      id = R.id.selectableBlockTextView;
      TextView selectableBlockTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockTextView == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new BlockSelectableItemBinding((LinearLayout) rootView, selectableBlockImageView,
          selectableBlockTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
