/*
 * Wraps the inflated activation list page layout, whose root is a ScrollView, in an object with
 * public final fields that point straight at three of its child views. Callers come in through
 * either inflate overload, which inflates the layout and passes the root to bind, or call bind
 * directly with a view inflated elsewhere. bind resolves every child before the private
 * constructor runs, so a binding that is returned never holds a null view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentActivationListPageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout activationListButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentActivationListPageBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activationListButton, @NonNull TextView descriptionTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activationListButton = activationListButton;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no parent-specific layout params for the root, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent type. The
    // false flag keeps the view detached, so the addView below is the only place it gets attached.
    View root = inflater.inflate(R.layout.fragment_activation_list_page, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationListPageBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.activationListButton;
      // findChildViewById is generic. If the view under this id is not a LinearLayout, the
      // assignment throws ClassCastException instead of reaching the missing-view branch.
      LinearLayout activationListButton = ViewBindings.findChildViewById(rootView, id);
      if (activationListButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentActivationListPageBinding((ScrollView) rootView, activationListButton,
          descriptionTextView, titleTextView);
    }
    // id still holds the last id assigned before the break. For example, if titleTextView is
    // missing after the other two were found, the message names titleTextView, in the form
    // package:id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
