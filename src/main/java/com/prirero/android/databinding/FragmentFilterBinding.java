/*
 * Binds the filter layout: an ExpandableListView and a loading ProgressBar below a
 * ConstraintLayout root. inflate builds the tree and bind looks up both children in order. If
 * either is missing, bind throws NullPointerException naming the first missing resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the filter screen; the root ConstraintLayout is also exposed as filtersCL.
 */
public final class FragmentFilterBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout filtersCL;

  public final ExpandableListView filtersList;

  public final ProgressBar loadingProgressBar;

  private FragmentFilterBinding(ConstraintLayout rootView,
      ConstraintLayout filtersCL, ExpandableListView filtersList,
      ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.filtersCL = filtersCL;
    this.filtersList = filtersList;
    this.loadingProgressBar = loadingProgressBar;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  public static FragmentFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater make layout parameters for the root, while attaching is
    // left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast directly instead of being looked up, because findChildViewById only
      // searches the views below rootView. A root of another type throws ClassCastException here,
      // before any child lookup.
      ConstraintLayout filtersCL = (ConstraintLayout) rootView;

      id = R.id.filters_list;
      ExpandableListView filtersList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // filtersCL and rootView receive the same object, so either reference reaches the root.
      return new FragmentFilterBinding((ConstraintLayout) rootView, filtersCL, filtersList,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
