/*
 * Binds the block_empty_state layout: a ConstraintLayout root with a required emptyStateImage
 * ImageView and emptyStateText TextView. The inflate overloads create the tree and pass it to
 * bind. bind looks up both children in order and builds the binding only if both exist. A missing
 * child ends the lookup and raises a NullPointerException carrying its resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds an empty-state block: a ConstraintLayout root with a required image and a required text view.
 */
public final class BlockEmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateText;

  /**
   * Only bind calls this, after both children have been found non-null.
   */
  private BlockEmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyStateImage,
      @NonNull TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that the returned root is the ConstraintLayout, not the
    // parent.
    View root = inflater.inflate(R.layout.block_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one id variable, so after a break it holds the ID that failed. For
    // example, it holds R.id.emptyStateImage when the image is absent, since the text lookup is
    // then skipped.
    missingId: {
      id = R.id.emptyStateImage;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new BlockEmptyStateBinding((ConstraintLayout) rootView, emptyStateImage, emptyStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
