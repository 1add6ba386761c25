/*
 * Wraps a layout whose root is a CoordinatorLayout in an object holding typed references to its
 * views. A caller either inflates the layout through one of the inflate overloads, which both end
 * in bind, or passes an already inflated root to bind directly. bind looks up each required view
 * by id in a fixed order. It builds the binding only when every lookup succeeds, and otherwise
 * throws an exception naming the first id it could not find. After construction the object holds
 * only final references, so it never changes.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentLockNewBinding {
  /**
   * The inflated root itself. bind stores this same object here and in fragmentLockNew, so both
   * fields always refer to one view.
   */
  private final CoordinatorLayout rootView;

  public final ImageView blurredView;

  public final RelativeLayout bottomSheet;

  public final LinearLayout contentLayout;

  public final ImageView eventIcon;

  public final TextView eventName;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is the same object as
   * rootView.
   */
  public final CoordinatorLayout fragmentLockNew;

  public final Toolbar headerLayout;

  public final TextView lockDescription;

  public final TextView lockTitle;

  public final NestedScrollView nestedScrollView;

  public final FloatingActionButton okButton;

  public final TextInputEditText password;

  public final TextInputEditText passwordConfirm;

  public final TextInputLayout passwordConfirmTextInputLayout;

  public final TextInputLayout passwordTextInputLayout;

  /**
   * Called only from bind, after every lookup has returned non-null, so no field of a built
   * binding is null.
   */
  private FragmentLockNewBinding(CoordinatorLayout rootView, ImageView blurredView,
      RelativeLayout bottomSheet, LinearLayout contentLayout,
      ImageView eventIcon, TextView eventName,
      CoordinatorLayout fragmentLockNew, Toolbar headerLayout,
      TextView lockDescription, TextView lockTitle,
      NestedScrollView nestedScrollView, FloatingActionButton okButton,
      TextInputEditText password, TextInputEditText passwordConfirm,
      TextInputLayout passwordConfirmTextInputLayout,
      TextInputLayout passwordTextInputLayout) {
    this.rootView = rootView;
    this.blurredView = blurredView;
    this.bottomSheet = bottomSheet;
    this.contentLayout = contentLayout;
    this.eventIcon = eventIcon;
    this.eventName = eventName;
    this.fragmentLockNew = fragmentLockNew;
    this.headerLayout = headerLayout;
    this.lockDescription = lockDescription;
    this.lockTitle = lockTitle;
    this.nestedScrollView = nestedScrollView;
    this.okButton = okButton;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.passwordConfirmTextInputLayout = passwordConfirmTextInputLayout;
    this.passwordTextInputLayout = passwordTextInputLayout;
  }

  /**
   * Returns the same object as getRootLayout, widened to View for callers that need only a plain
   * view.
   */
  public final View getRoot() {
    return getRootLayout();
  }

  public final CoordinatorLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and stays detached until the
   * caller adds it somewhere.
   */
  public static FragmentLockNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflater returns the layout's own root rather
   * than the parent and the parent is used only to build matching layout params. Attaching, if
   * asked for, happens afterward through addView.
   */
  public static FragmentLockNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // layout resource id
    View root = inflater.inflate(R.layout.fragment_lock_new, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. The
    // one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in the shared local before the lookup, so a break out of the labeled
   * block leaves id naming exactly the view that was missing. For example, if bottom_sheet is
   * absent, the blurred_view check passes, id becomes R.id.bottom_sheet, the lookup returns null,
   * and the method throws with that resource's name. A view found under the right id but of
   * another class fails its cast with ClassCastException instead.
   */
  public static FragmentLockNewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.blurred_view;
      ImageView blurredView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blurredView == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      RelativeLayout bottomSheet = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.event_icon;
      ImageView eventIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      // A root of any class other than CoordinatorLayout throws ClassCastException here, after the
      // first five lookups have already passed.
      CoordinatorLayout fragmentLockNew = (CoordinatorLayout) rootView;

      id = R.id.header_layout;
      Toolbar headerLayout = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.lock_description;
      TextView lockDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockDescription == null) {
        break missingId;
      }

      id = R.id.lock_title;
      TextView lockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      FloatingActionButton okButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      TextInputEditText passwordConfirm = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.passwordConfirmTextInputLayout;
      TextInputLayout passwordConfirmTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmTextInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. The root is cast again for the rootView field,
      // giving the same object as fragmentLockNew.
      return new FragmentLockNewBinding((CoordinatorLayout) rootView, blurredView, bottomSheet,
          contentLayout, eventIcon, eventName, fragmentLockNew, headerLayout, lockDescription,
          lockTitle, nestedScrollView, okButton, password, passwordConfirm,
          passwordConfirmTextInputLayout, passwordTextInputLayout);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // says which view the layout lacks. No partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
