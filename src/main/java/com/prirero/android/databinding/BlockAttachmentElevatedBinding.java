/*
 * Wraps the block_attachment_elevated layout, whose CardView root is the only view it exposes.
 * inflate creates the view and calls bind, which checks for null and casts. With no child lookups,
 * any layout with a CardView root binds.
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
 * Binds a layout that has no required child views, only a CardView root.
 */
public final class BlockAttachmentElevatedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private BlockAttachmentElevatedBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockAttachmentElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockAttachmentElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the CardView itself. Attaching, if requested, is done by
    // addView below.
    View root = inflater.inflate(R.layout.block_attachment_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockAttachmentElevatedBinding bind(@NonNull View rootView) {
    // With no child lookups there is no ID to report, so a null root is rejected here with its own
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a CardView.
    return new BlockAttachmentElevatedBinding((CardView) rootView);
  }
}
