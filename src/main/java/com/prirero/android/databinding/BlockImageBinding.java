/*
 * Binds block_image, a RelativeLayout root holding a NetworkImageView and a title TextView.
 * inflate builds the tree from that resource and passes it to bind. bind looks up block_image and
 * then block_title, and it either builds the binding or throws naming the first id it could not
 * find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import o.NetworkImageView;
import androidx.viewbinding.ViewBindings;

public final class BlockImageBinding {
  private final RelativeLayout rootView;

  /**
   * Resolved from R.id.block_image; the field name is the camel-case form of that snake-case id,
   * so a search for the id by its XML name will not match this field.
   */
  public final NetworkImageView blockImage;

  public final TextView blockTitle;

  private BlockImageBinding(RelativeLayout rootView,
      NetworkImageView blockImage, TextView blockTitle) {
    this.rootView = rootView;
    this.blockImage = blockImage;
    this.blockTitle = blockTitle;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static BlockImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added through
   * parent.addView after inflation.
   */
  public static BlockImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockImageBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.block_image;
      NetworkImageView blockImage = ViewBindings.findChildViewById(rootView, id);
      if (blockImage == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so missing children are reported before
      // a wrong root type.
      return new BlockImageBinding((RelativeLayout) rootView, blockImage, blockTitle);
    }
    // If only block_title is absent, id equals R.id.block_title here and the message ends in
    // :id/block_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
