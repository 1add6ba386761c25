/*
 * Wraps the activity_virtual_session layout. bind stores the root both as the root and as
 * virtualSessionContainer, and both inflate overloads reach bind after inflating.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds R.layout.activity_virtual_session, whose single bound view is the ConstraintLayout root
 * itself.
 */
public final class ActivityVirtualSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An alias of rootView, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout virtualSessionContainer;

  private ActivityVirtualSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout virtualSessionContainer) {
    this.rootView = rootView;
    this.virtualSessionContainer = virtualSessionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the returned view is the layout's own root, which addView then attaches when
    // asked.
    View root = inflater.inflate(R.layout.activity_virtual_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualSessionBinding bind(@NonNull View rootView) {
    // No child lookups happen, so a null root or a root that is not a ConstraintLayout is the only
    // failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the same cast reference.
    return new ActivityVirtualSessionBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView
    );
  }
}
