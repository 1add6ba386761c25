/*
 * Binds the block_text_elevated layout, a ConstraintLayout wrapping one child with id content that
 * is itself laid out as a text block. bind finds that child and then passes it to
 * BlockTextBinding.bind, so the inner view must satisfy all of that class's requirements as well.
 * The outer binding exposes the inner binding through content, and the outer root through getRoot
 * and getRootLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class BlockTextElevatedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the full BlockTextBinding of the nested view, so its children are reached through this
   * field.
   */
  @NonNull
  public final BlockTextBinding content;

  private BlockTextElevatedBinding(@NonNull ConstraintLayout rootView, @NonNull BlockTextBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_text_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTextElevatedBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so a missing content view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The inner bind throws its own exception naming the first missing inner id, and it needs
      // the content view to be a ConstraintLayout.
      BlockTextBinding binding__content = BlockTextBinding.bind(content);

      // The outer layout's root must be a ConstraintLayout for this cast.
      return new BlockTextElevatedBinding((ConstraintLayout) rootView, binding__content);
    }
    // Reached only when the content id is missing from this layout; inner failures are thrown from
    // the nested bind and never get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
