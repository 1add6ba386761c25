/*
 * Binds block_list_header, a RelativeLayout root holding a title and a subtitle TextView. inflate
 * builds the tree from that resource and passes it to bind. bind looks up the subtitle first and
 * then the title, and returns a binding only when both exist.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BlockListHeaderBinding {
  private final RelativeLayout rootView;

  public final TextView listHeaderSubtitle;

  public final TextView listHeaderTitle;

  /**
   * Private, so every instance comes from bind after both TextViews have been found non-null.
   */
  private BlockListHeaderBinding(RelativeLayout rootView,
      TextView listHeaderSubtitle, TextView listHeaderTitle) {
    this.rootView = rootView;
    this.listHeaderSubtitle = listHeaderSubtitle;
    this.listHeaderTitle = listHeaderTitle;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static BlockListHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockListHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a true attachToParent adds the view through parent.addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.block_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockListHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The subtitle is checked before the title, so when both are missing the exception names
      // listHeaderSubtitle.
      id = R.id.listHeaderSubtitle;
      TextView listHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.listHeaderTitle;
      TextView listHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so a missing child is reported ahead of
      // a wrong root type.
      return new BlockListHeaderBinding((RelativeLayout) rootView, listHeaderSubtitle,
          listHeaderTitle);
    }
    // If the subtitle exists but the title does not, id is R.id.listHeaderTitle, and the message
    // ends in :id/listHeaderTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
