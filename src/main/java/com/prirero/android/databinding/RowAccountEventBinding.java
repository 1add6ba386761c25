/*
 * Binds the row_account_event layout to an event name, two info text views and a trash icon under
 * a ConstraintLayout root. inflate creates the view tree and delegates to bind. Bind resolves
 * event_name, info, info2 and trash in that order and builds the binding only when all four are
 * found. The first missing id ends the search, so a later missing view is not reported until the
 * earlier one is present.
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

public final class RowAccountEventBinding {
  private final ConstraintLayout rootView;

  public final TextView eventName;

  public final TextView info;

  public final TextView info2;

  public final ImageView trash;

  private RowAccountEventBinding(ConstraintLayout rootView, TextView eventName,
      TextView info, TextView info2, ImageView trash) {
    this.rootView = rootView;
    this.eventName = eventName;
    this.info = info;
    this.info2 = info2;
    this.trash = trash;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created without a parent and returned
   * unattached.
   */
  public static RowAccountEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAccountEventBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_account_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAccountEventBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // info and info2 are separate ids and both are required; a layout that drops either one
      // fails bind.
      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.trash;
      ImageView trash = ViewBindings.findChildViewById(rootView, id);
      if (trash == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new RowAccountEventBinding((ConstraintLayout) rootView, eventName, info, info2, trash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
