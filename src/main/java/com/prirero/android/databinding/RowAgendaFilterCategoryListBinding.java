/*
 * Binds the row_agenda_filter_category_list layout to its options LinearLayout, a child container
 * under a LinearLayout root. Callers go through inflate or bind. Bind fails with a
 * NullPointerException naming options when that child is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowAgendaFilterCategoryListBinding {
  private final LinearLayout rootView;

  public final LinearLayout options;

  private RowAgendaFilterCategoryListBinding(LinearLayout rootView,
      LinearLayout options) {
    this.rootView = rootView;
    this.options = options;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final LinearLayout getRootLayout() {
    return rootView;
  }

  public static RowAgendaFilterCategoryListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAgendaFilterCategoryListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; attachment happens in the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_agenda_filter_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaFilterCategoryListBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.options;
      // options is typed as LinearLayout; a view with this id of another class fails the generic
      // lookup's implicit cast with ClassCastException.
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      return new RowAgendaFilterCategoryListBinding((LinearLayout) rootView, options);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
