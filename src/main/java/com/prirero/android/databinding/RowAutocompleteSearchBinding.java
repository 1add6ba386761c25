/*
 * Turns the row_autocomplete_search layout into typed fields, exposing the hint and text TextViews
 * under a LinearLayout root. bind checks hint before text, so a layout missing both reports hint.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowAutocompleteSearchBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView hint;

  public final TextView text;

  private RowAutocompleteSearchBinding(LinearLayout rootView, TextView hint,
      TextView text) {
    this.rootView = rootView;
    this.hint = hint;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowAutocompleteSearchBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  public static RowAutocompleteSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the row root. attachToParent true needs a
    // non-null parent for the add below.
    View root = inflater.inflate(R.layout.row_autocomplete_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAutocompleteSearchBinding bind(View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new RowAutocompleteSearchBinding((LinearLayout) rootView, hint, text);
    }
    // getResourceName turns the int id into package:id/name form. When only text is absent, for
    // example, the message ends in id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
