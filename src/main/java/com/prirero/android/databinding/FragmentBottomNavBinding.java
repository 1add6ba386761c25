/*
 * Binds the fragment_bottom_nav layout to typed fields: a BottomNavigationView and the
 * snackbarContainer CoordinatorLayout, under a ConstraintLayout root that is also exposed as
 * bottomLayoutContainer. Both inflate overloads inflate without attaching, add the root to the
 * parent when asked, and then hand it to bind. bind looks up each required child by id and throws
 * an exception naming the first id it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding for fragment_bottom_nav.xml. */
public final class FragmentBottomNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayoutContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  private FragmentBottomNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayoutContainer,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.bottomLayoutContainer = bottomLayoutContainer;
    this.bottomNavigation = bottomNavigation;
    this.snackbarContainer = snackbarContainer;
  }

  @NonNull
  public final View getRoot() {
    // Returns the same object as getRootView(), typed as a plain View.
    return getRootView();
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id that was
    // searched, so the code after the block can name that id in the exception.
    missingId: {
      // The root is cast rather than looked up, so bind throws ClassCastException before any
      // lookup if rootView is not a ConstraintLayout.
      ConstraintLayout bottomLayoutContainer = (ConstraintLayout) rootView;
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation =
          (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      CoordinatorLayout snackbarContainer =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      return new FragmentBottomNavBinding((ConstraintLayout) rootView, bottomLayoutContainer,
          bottomNavigation, snackbarContainer);
    }
    // This is reached only when a required child is missing; getResourceName turns the int id into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
