/*
 * Binds the row_account layout, a row showing an account text and a trash icon, to typed fields.
 * Every construction path runs through bind, which finds account and then trash. It returns the
 * binding only if both exist; otherwise it throws with the name of the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class RowAccountBinding {
  private final ConstraintLayout rootView;

  public final TextView account;

  public final ImageView trash;

  private RowAccountBinding(ConstraintLayout rootView, TextView account,
      ImageView trash) {
    this.rootView = rootView;
    this.account = account;
    this.trash = trash;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static RowAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false even when attaching is requested; the explicit addView
    // below does the attaching, so the root is added once.
    View root = inflater.inflate(R.layout.row_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAccountBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.trash;
      ImageView trash = ViewBindings.findChildViewById(rootView, id);
      if (trash == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new RowAccountBinding((ConstraintLayout) rootView, account, trash);
    }
    // getResourceName expands the numeric id to its full package:type/entry name, so a missing
    // trash view yields a message ending in id/trash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
