/*
 * Binds the block_elevating_container layout and exposes only its CardView root through getRoot.
 * The inflate overloads create the view and call bind, which needs only a non-null root that is a
 * CardView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.cardview.widget.CardView;
import com.honda.travelhq.R;

/**
 * Binds a container layout with no required children. Its root is a CardView.
 */
public final class BlockElevatingContainerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private BlockElevatingContainerBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockElevatingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false produce a standalone root with no layout parameters taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockElevatingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_elevating_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockElevatingContainerBinding bind(@NonNull View rootView) {
    // This null check is the only validation besides the cast, since the layout has no required
    // children.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a CardView.
    return new BlockElevatingContainerBinding((CardView) rootView);
  }
}
