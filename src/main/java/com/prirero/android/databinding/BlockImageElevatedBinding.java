/*
 * Wraps the block_image_elevated layout, whose CardView root is the only view it exposes. inflate
 * builds the tree and hands it to bind, which rejects null and casts the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import com.honda.travelhq.R;

public final class BlockImageElevatedBinding {
  private final CardView rootView;

  private BlockImageElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final CardView getRootLayout() {
    return rootView;
  }

  public static BlockImageElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockImageElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_image_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookups take place; a non-null root that is not a CardView fails at the cast with
   * ClassCastException.
   */
  public static BlockImageElevatedBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockImageElevatedBinding((CardView) rootView);
  }
}
