/*
 * Wraps the root CardView of the block_feed_comment_elevated layout and exposes no child views.
 * bind therefore only checks the root for null and casts it, and the inflate methods inflate the
 * layout and then bind its root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.cardview.widget.CardView;
import com.honda.travelhq.R;

public final class BlockFeedCommentElevatedBinding {
  @NonNull
  private final CardView rootView;

  private BlockFeedCommentElevatedBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root comes back; it is added to parent by hand
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.block_feed_comment_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding bind(@NonNull View rootView) {
    // The check exists because the parameter annotation is not enforced at runtime. A root that is
    // not an CardView fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedCommentElevatedBinding((CardView) rootView);
  }
}
