package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.SegmentedControl;

/**
 * The layout's root is itself the segmented control, so both fields refer to the same view object.
 */
public final class SegmentedcontrolToolbarBinding {
  @NonNull
  private final SegmentedControl rootView;

  @NonNull
  public final SegmentedControl segmentedControl;

  private SegmentedcontrolToolbarBinding(@NonNull SegmentedControl rootView,
      @NonNull SegmentedControl segmentedControl) {
    this.rootView = rootView;
    this.segmentedControl = segmentedControl;
  }

  @NonNull
  public SegmentedControl getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624402, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding bind(@NonNull View rootView) {
    // Guards the explicit null check that the root-only bindings need, since no child lookup would
    // otherwise touch rootView first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; the root is cast directly, so a root of another type throws
    // ClassCastException.
    SegmentedControl segmentedControl = (SegmentedControl) rootView;

    return new SegmentedcontrolToolbarBinding((SegmentedControl) rootView, segmentedControl);
  }
}
