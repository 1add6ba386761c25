/*
 * Turns the row_empty layout into a typed field for its only required child, view_empty, under a
 * LinearLayout root. bind throws a NullPointerException naming view_empty when it is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowEmptyBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class carrying this id without a cast.
   */
  public final View viewEmpty;

  private RowEmptyBinding(LinearLayout rootView, View viewEmpty) {
    this.rootView = rootView;
    this.viewEmpty = viewEmpty;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowEmptyBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  public static RowEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the row root. The add below needs a non-null parent.
    View root = inflater.inflate(R.layout.row_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowEmptyBinding bind(View rootView) {
    // Looks up the required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new RowEmptyBinding((LinearLayout) rootView, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
