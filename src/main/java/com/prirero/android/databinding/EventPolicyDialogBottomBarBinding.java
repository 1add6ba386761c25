/*
 * Inflates or attaches the event policy dialog's bottom bar layout and wraps its root panel and
 * two buttons in one immutable holder. Both inflate overloads lead into bind, which resolves the
 * cancel and ok buttons by id and throws if either is absent. Callers then reach the views through
 * the public final fields and getRoot.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class EventPolicyDialogBottomBarBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout buttonPanel;

  public final Button cancelButton;

  public final Button okButton;

  private EventPolicyDialogBottomBarBinding(ConstraintLayout rootView,
      ConstraintLayout buttonPanel, Button cancelButton, Button okButton) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EventPolicyDialogBottomBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EventPolicyDialogBottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. attachToRoot is false
    // and the view is added below instead, so inflate(inflater) with a null parent yields a
    // detached view, while attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.event_policy_dialog_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EventPolicyDialogBottomBarBinding bind(View rootView) {
    int id;
    missingId: {
      // No lookup for the panel: the root is cast directly, so a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout buttonPanel = (ConstraintLayout) rootView;

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new EventPolicyDialogBottomBarBinding((ConstraintLayout) rootView, buttonPanel,
          cancelButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
