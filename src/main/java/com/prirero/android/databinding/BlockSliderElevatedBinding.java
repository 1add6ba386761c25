/*
 * Binds block_slider_elevated, whose CardView root has no bound children. inflate builds the view
 * and calls bind, which checks the root for null and casts it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.cardview.widget.CardView;
import com.honda.travelhq.R;

public final class BlockSliderElevatedBinding {
  @NonNull
  private final CardView rootView;

  private BlockSliderElevatedBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSliderElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSliderElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent.
    // addView then attaches the view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.block_slider_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSliderElevatedBinding bind(@NonNull View rootView) {
    // This check is needed because no child lookup follows that would fail on a null root first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CardView.
    return new BlockSliderElevatedBinding((CardView) rootView);
  }
}
