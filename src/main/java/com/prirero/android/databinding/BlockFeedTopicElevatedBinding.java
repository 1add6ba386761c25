/*
 * Wraps the block_feed_topic_elevated layout, whose root is a CardView, and exposes only that root
 * and no child views, so bind performs no id lookups. inflate builds the tree, adds it to parent
 * on request, and passes it to bind, which checks it for null and casts it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import com.honda.travelhq.R;

public final class BlockFeedTopicElevatedBinding {
  private final CardView rootView;

  private BlockFeedTopicElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final CardView getRootLayout() {
    return rootView;
  }

  public static BlockFeedTopicElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedTopicElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_feed_topic_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockFeedTopicElevatedBinding bind(View rootView) {
    // Only a null root is rejected here. A non-null view that is not a CardView fails at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedTopicElevatedBinding((CardView) rootView);
  }
}
