/*
 * Binds the fullscreen image layout: one ImageView and one Toolbar below a ConstraintLayout root.
 * The inflate overloads create the view tree and delegate to bind, which finds both children by ID
 * and only then builds the instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fullscreen image screen under a ConstraintLayout root.
 */
public final class FragmentImageFullscreenBinding {
  private final ConstraintLayout rootView;

  public final ImageView imagePreview;

  public final Toolbar toolbar;

  private FragmentImageFullscreenBinding(ConstraintLayout rootView,
      ImageView imagePreview, Toolbar toolbar) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.toolbar = toolbar;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * No parent is given, so layout parameters on the layout's root element are not applied against
   * any container.
   */
  public static FragmentImageFullscreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImageFullscreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here and done below with addView, so the returned binding wraps
    // the layout root, not the parent. attachToParent set to true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_image_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs both the preview image and toolbar; the first missing one is named in the exception, and
   * a non-ConstraintLayout root throws ClassCastException at the return.
   */
  public static FragmentImageFullscreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imagePreview;
      ImageView imagePreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentImageFullscreenBinding((ConstraintLayout) rootView, imagePreview, toolbar);
    }
    // getResourceName turns the failed ID into its full package:type/entry name, which is appended
    // to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
