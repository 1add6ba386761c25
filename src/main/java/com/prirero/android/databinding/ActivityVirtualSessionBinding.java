package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import o.ContentLayout;

/**
 * Binds R.layout.activity_virtual_session, whose single bound view is the ContentLayout root
 * itself.
 */
public final class ActivityVirtualSessionBinding implements ViewBinding {
  @NonNull
  private final ContentLayout rootView;

  @NonNull
  public final ContentLayout virtualSessionContainer;

  private ActivityVirtualSessionBinding(@NonNull ContentLayout rootView,
      @NonNull ContentLayout virtualSessionContainer) {
    this.rootView = rootView;
    this.virtualSessionContainer = virtualSessionContainer;
  }

  @Override
  @NonNull
  public ContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_virtual_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualSessionBinding bind(@NonNull View rootView) {
    // No child lookups happen, so a null root or a root that is not a ContentLayout is the only
    // failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVirtualSessionBinding((ContentLayout) rootView, (ContentLayout) rootView
    );
  }
}
