/*
 * Binds the reset_app_lock_dialog layout to its message text and its cancel and ok buttons, with a
 * ConstraintLayout as root. inflate produces the view tree and hands it to bind. Bind resolves
 * app_lock_message, cancel and ok in that order and stops at the first one that is missing,
 * reporting it by resource name. The fields are public and final, so holders of a binding use
 * these views directly and cannot replace them.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ResetAppLockDialogBinding {
  private final ConstraintLayout rootView;

  public final TextView appLockMessage;

  public final Button cancel;

  public final Button ok;

  private ResetAppLockDialogBinding(ConstraintLayout rootView,
      TextView appLockMessage, Button cancel, Button ok) {
    this.rootView = rootView;
    this.appLockMessage = appLockMessage;
    this.cancel = cancel;
    this.ok = ok;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to resolve against, and the
   * view is returned unattached.
   */
  public static ResetAppLockDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ResetAppLockDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reset_app_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResetAppLockDialogBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_lock_message;
      TextView appLockMessage = ViewBindings.findChildViewById(rootView, id);
      if (appLockMessage == null) {
        break missingId;
      }

      id = R.id.cancel;
      // cancel and ok are typed as Button; a view with either id that is not a Button fails the
      // implicit cast of the generic lookup with ClassCastException.
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ResetAppLockDialogBinding((ConstraintLayout) rootView, appLockMessage, cancel, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
