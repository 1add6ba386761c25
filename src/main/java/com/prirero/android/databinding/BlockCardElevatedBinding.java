/*
 * Binds the block_card_elevated layout and exposes the same fields as the plain card binding: a
 * CardView root, a blockCardLayout LinearLayout and a cardBlockPlaceholder ImageView. inflate
 * builds the tree from its own layout resource. bind resolves the two children and throws a
 * NullPointerException named after the first one missing. rootCardView and getRoot return the same
 * CardView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.honda.travelhq.R;

import androidx.cardview.widget.CardView;

public final class BlockCardElevatedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout blockCardLayout;

  @NonNull
  public final ImageView cardBlockPlaceholder;

  @NonNull
  public final CardView rootCardView;

  private BlockCardElevatedBinding(@NonNull CardView rootView,
      @NonNull LinearLayout blockCardLayout, @NonNull ImageView cardBlockPlaceholder,
      @NonNull CardView rootCardView) {
    this.rootView = rootView;
    this.blockCardLayout = blockCardLayout;
    this.cardBlockPlaceholder = cardBlockPlaceholder;
    this.rootCardView = rootCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockCardElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCardElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the CardView, and the parent supplies only layout
    // parameters until addView.
    View root = inflater.inflate(R.layout.block_card_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockCardElevatedBinding bind(@NonNull View rootView) {
    int id;
    // If blockCardLayout is found but cardBlockPlaceholder is not, the break leaves id at
    // R.id.cardBlockPlaceholder, and the message then names that view.
    missingId: {
      id = R.id.blockCardLayout;
      LinearLayout blockCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockCardLayout == null) {
        break missingId;
      }

      id = R.id.cardBlockPlaceholder;
      ImageView cardBlockPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (cardBlockPlaceholder == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up. The cast throws ClassCastException before the
      // constructor runs if the root is not a CardView.
      CardView rootCardView = (CardView) rootView;

      return new BlockCardElevatedBinding((CardView) rootView, blockCardLayout,
          cardBlockPlaceholder, rootCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
