/*
 * Binds block_separator, a LinearLayout whose only bound child is the separator view. bind needs
 * that one child and a LinearLayout root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BlockSeparatorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vSeparator;

  private BlockSeparatorBinding(@NonNull LinearLayout rootView, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.vSeparator = vSeparator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent used only for layout params. addView attaches
    // it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.block_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id here is always vSeparator whenever the failure path below runs.
      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though the separator
      // was found.
      return new BlockSeparatorBinding((LinearLayout) rootView, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
