/*
 * Binds a LinearLayout-rooted layout holding a title, a description and two password fields with
 * their input layouts, giving callers typed references to each. Both inflate overloads finish in
 * bind. bind checks the required child views in a fixed order and throws, naming the first one it
 * cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentLockResetBinding {
  /**
   * Same object as contentLayout, because bind fills both fields from the one root view.
   */
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final TextView lockDescription;

  public final TextView lockTitle;

  public final TextInputEditText password;

  public final TextInputEditText passwordConfirm;

  public final TextInputLayout passwordConfirmTextInputLayout;

  public final TextInputLayout passwordTextInputLayout;

  /**
   * Called only from bind, once every looked-up view is non-null.
   */
  private FragmentLockResetBinding(LinearLayout rootView,
      LinearLayout contentLayout, TextView lockDescription,
      TextView lockTitle, TextInputEditText password,
      TextInputEditText passwordConfirm,
      TextInputLayout passwordConfirmTextInputLayout,
      TextInputLayout passwordTextInputLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.lockDescription = lockDescription;
    this.lockTitle = lockTitle;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.passwordConfirmTextInputLayout = passwordConfirmTextInputLayout;
    this.passwordTextInputLayout = passwordTextInputLayout;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final LinearLayout getRootLayout() {
    return rootView;
  }

  public static FragmentLockResetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the call returns the layout's own LinearLayout root even
   * when a parent is given. The parent only supplies layout params until addView attaches the
   * root.
   */
  public static FragmentLockResetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // layout resource id
    View root = inflater.inflate(R.layout.fragment_lock_reset, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * contentLayout needs no lookup because the root itself is that view. The remaining six views
   * are found under the root in order, and id always holds the id being looked up, so a break
   * reports it.
   */
  public static FragmentLockResetBinding bind(View rootView) {
    int id;
    missingId: {
      // A root of any class other than LinearLayout fails this cast with ClassCastException before
      // any id is checked. id is still unassigned here, which the compiler accepts because no
      // break comes before its first assignment.
      LinearLayout contentLayout = (LinearLayout) rootView;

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

      // The root is cast a second time for the rootView field, so both fields end up as the same
      // object.
      return new FragmentLockResetBinding((LinearLayout) rootView, contentLayout, lockDescription,
          lockTitle, password, passwordConfirm, passwordConfirmTextInputLayout,
          passwordTextInputLayout);
    }
    // Example: a layout lacking password_confirm passes three lookups and breaks with id set to
    // R.id.password_confirm, so the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
