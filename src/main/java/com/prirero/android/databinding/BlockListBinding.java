/*
 * Binds block_list, a RelativeLayout root with a right-hand Button, a title TextView and a
 * LinearLayout that holds row blocks. inflate builds the tree from that resource and passes it to
 * bind. bind casts the root, looks up the three children by id, and builds the binding or throws
 * naming the first missing one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BlockListBinding {
  private final RelativeLayout rootView;

  /**
   * Not a child view: bind stores the root itself here, so this is the same object as rootView and
   * getRootLayout().
   */
  public final RelativeLayout blockListContainer;

  public final Button blockRightButton;

  public final TextView blockTitle;

  public final LinearLayout listRowBlocksContainer;

  private BlockListBinding(RelativeLayout rootView,
      RelativeLayout blockListContainer, Button blockRightButton,
      TextView blockTitle, LinearLayout listRowBlocksContainer) {
    this.rootView = rootView;
    this.blockListContainer = blockListContainer;
    this.blockRightButton = blockRightButton;
    this.blockTitle = blockTitle;
    this.listRowBlocksContainer = listRowBlocksContainer;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static BlockListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the lookups, this cast runs first. A root that is not a RelativeLayout therefore
      // fails with ClassCastException even when children are also missing, whereas the other bind
      // methods in these bindings cast last.
      RelativeLayout blockListContainer = (RelativeLayout) rootView;

      // Lookups run in the order block_right_button, block_title, then list_row_blocks_container,
      // and only the first failure is reported.
      id = R.id.block_right_button;
      Button blockRightButton = ViewBindings.findChildViewById(rootView, id);
      if (blockRightButton == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.list_row_blocks_container;
      LinearLayout listRowBlocksContainer = ViewBindings.findChildViewById(rootView, id);
      if (listRowBlocksContainer == null) {
        break missingId;
      }

      // Casts rootView again for the root field; that value and blockListContainer are the same
      // object.
      return new BlockListBinding((RelativeLayout) rootView, blockListContainer, blockRightButton,
          blockTitle, listRowBlocksContainer);
    }
    // If the button and title exist but the container does not, id still holds
    // R.id.list_row_blocks_container, and the message ends in :id/list_row_blocks_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
