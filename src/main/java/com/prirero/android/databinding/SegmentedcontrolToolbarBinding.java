/*
 * Wraps the segmentedcontrol_toolbar layout, whose root view is itself the segmented control, so
 * the binding holds one view under two names. The inflate methods build the view and pass it to
 * bind, which only checks for null and casts.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;
import common.SegmentedControlView;

public final class SegmentedcontrolToolbarBinding {
  @NonNull
  private final SegmentedControlView rootView;

  @NonNull
  public final SegmentedControlView segmentedControl;

  private SegmentedcontrolToolbarBinding(@NonNull SegmentedControlView rootView,
      @NonNull SegmentedControlView segmentedControl) {
    this.rootView = rootView;
    this.segmentedControl = segmentedControl;
  }

  @NonNull
  public SegmentedControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.segmentedcontrol_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding bind(@NonNull View rootView) {
    // An explicit check is needed here because there are no child lookups that would otherwise
    // fail first on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search: the root is the control, so rootView and segmentedControl refer to the same
    // object, and a root of any other class throws ClassCastException.
    SegmentedControlView segmentedControl = (SegmentedControlView) rootView;

    return new SegmentedcontrolToolbarBinding((SegmentedControlView) rootView, segmentedControl);
  }
}
