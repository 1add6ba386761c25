/*
 * Wraps a filter list header row whose root is a RelativeLayout, holding the clear-group
 * container, the header label, the clear label and the icon. bind looks up the four children in a
 * fixed order and builds the holder only when all are found. Both inflate paths end there, so a
 * returned holder never carries a null field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FilterExpandableListRowBinding {
  private final RelativeLayout rootView;

  public final LinearLayout clearGroupContainer;

  public final TextView headerLabel;

  public final TextView labelClear;

  public final ImageView textIcon;

  private FilterExpandableListRowBinding(RelativeLayout rootView,
      LinearLayout clearGroupContainer, TextView headerLabel, TextView labelClear,
      ImageView textIcon) {
    this.rootView = rootView;
    this.clearGroupContainer = clearGroupContainer;
    this.headerLabel = headerLabel;
    this.labelClear = labelClear;
    this.textIcon = textIcon;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FilterExpandableListRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterExpandableListRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the row itself. With true, inflate would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.filter_expandable_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterExpandableListRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clear_group_container;
      LinearLayout clearGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearGroupContainer == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.label_clear;
      TextView labelClear = ViewBindings.findChildViewById(rootView, id);
      if (labelClear == null) {
        break missingId;
      }

      id = R.id.text_icon;
      ImageView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      return new FilterExpandableListRowBinding((RelativeLayout) rootView, clearGroupContainer,
          headerLabel, labelClear, textIcon);
    }
    // Example: if header_label is absent, id still holds R.id.header_label and getResourceName
    // gives its full name ending in id/header_label. The exception then reads "Missing required
    // view with ID: " followed by that name, and label_clear and text_icon are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
