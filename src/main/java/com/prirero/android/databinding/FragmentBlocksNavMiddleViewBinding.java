/*
 * Wraps an inflated fragment_blocks_nav_middle_view layout in an object that exposes the same root
 * view twice: once through getRoot() and once as the public screenMiddleView field. Callers either
 * use one of the two inflate overloads, which both finish in bind, or pass a view they already
 * have straight to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.honda.travelhq.R;

/** View binding for fragment_blocks_nav_middle_view.xml. */
public final class FragmentBlocksNavMiddleViewBinding {
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final View screenMiddleView;

  private FragmentBlocksNavMiddleViewBinding(@NonNull View rootView,
      @NonNull View screenMiddleView) {
    this.rootView = rootView;
    this.screenMiddleView = screenMiddleView;
  }

  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlocksNavMiddleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlocksNavMiddleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it; attaching happens only on the next lines, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_blocks_nav_middle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksNavMiddleViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup happens here, so screenMiddleView and rootView hold the same object.
    View screenMiddleView = rootView;
    return new FragmentBlocksNavMiddleViewBinding(rootView, screenMiddleView);
  }
}
