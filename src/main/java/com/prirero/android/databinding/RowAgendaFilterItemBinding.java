/*
 * Wraps the row_agenda_filter_item layout, whose root is itself a CheckBox. bind does no child
 * lookups, and the root and the checkbox field point at the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.CheckBox;
import com.honda.travelhq.R;

public final class RowAgendaFilterItemBinding implements ViewBinding {
  private final CheckBox rootView;

  public final CheckBox checkbox;

  private RowAgendaFilterItemBinding(CheckBox rootView, CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  public CheckBox getRoot() {
    return rootView;
  }

  public static RowAgendaFilterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAgendaFilterItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand still gives the root the parent's layout
    // params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_agenda_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaFilterItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a CheckBox.
    CheckBox checkbox = (CheckBox) rootView;

    return new RowAgendaFilterItemBinding((CheckBox) rootView, checkbox);
  }
}
