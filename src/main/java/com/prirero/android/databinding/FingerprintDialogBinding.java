/*
 * Binds the fingerprint dialog layout, whose ConstraintLayout root also serves as the
 * fingerprintDialog field, to a holder exposing the hint and alert texts, the icon, and the cancel
 * and use-master buttons. inflate produces the tree and bind resolves the children one by one, so
 * callers use the returned holder rather than searching the views again. A missing child ends
 * binding with a NullPointerException that names it, and no partial holder is returned.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class FingerprintDialogBinding {
  private final ConstraintLayout rootView;

  public final Button cancel;

  public final ConstraintLayout fingerprintDialog;

  public final TextView fingerprintHint;

  public final ImageView fingerprintIcon;

  public final TextView noFingerprintAlertTextView;

  public final Button useMasterButton;

  private FingerprintDialogBinding(ConstraintLayout rootView, Button cancel,
      ConstraintLayout fingerprintDialog, TextView fingerprintHint, ImageView fingerprintIcon,
      TextView noFingerprintAlertTextView, Button useMasterButton) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fingerprintDialog = fingerprintDialog;
    this.fingerprintHint = fingerprintHint;
    this.fingerprintIcon = fingerprintIcon;
    this.noFingerprintAlertTextView = noFingerprintAlertTextView;
    this.useMasterButton = useMasterButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FingerprintDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FingerprintDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fingerprint_dialog, parent, false);
    if (attachToParent) {
      // This runs only after inflation. With attachToParent true, the parent must be non-null,
      // since inflate(inflater) passes null and false together.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FingerprintDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // cancel is searched before the root cast, so a layout lacking it fails with the missing-id
      // message even when the root is not a ConstraintLayout.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root itself becomes fingerprintDialog without an id lookup, so id still holds
      // R.id.cancel here, and the next assignment replaces it before any further break.
      ConstraintLayout fingerprintDialog = (ConstraintLayout) rootView;

      id = R.id.fingerprintHint;
      TextView fingerprintHint = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintHint == null) {
        break missingId;
      }

      id = R.id.fingerprintIcon;
      ImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.noFingerprintAlertTextView;
      TextView noFingerprintAlertTextView = ViewBindings.findChildViewById(rootView, id);
      if (noFingerprintAlertTextView == null) {
        break missingId;
      }

      id = R.id.use_master_button;
      Button useMasterButton = ViewBindings.findChildViewById(rootView, id);
      if (useMasterButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout a second time here, giving the same object already
      // stored in fingerprintDialog.
      return new FingerprintDialogBinding((ConstraintLayout) rootView, cancel, fingerprintDialog,
          fingerprintHint, fingerprintIcon, noFingerprintAlertTextView, useMasterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
