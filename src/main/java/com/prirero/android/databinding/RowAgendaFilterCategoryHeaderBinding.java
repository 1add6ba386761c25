/*
 * Binds the row_agenda_filter_category_header layout, whose RelativeLayout root also serves as the
 * header layout, plus a title text view. inflate delegates to bind, which takes the header
 * directly from the root and looks up only the title by id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowAgendaFilterCategoryHeaderBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout headerLayout;

  public final TextView title;

  private RowAgendaFilterCategoryHeaderBinding(RelativeLayout rootView,
      RelativeLayout headerLayout, TextView title) {
    // rootView and headerLayout always refer to the same object, because bind passes the root for
    // both, so changes through either field affect one view.
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static RowAgendaFilterCategoryHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAgendaFilterCategoryHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_agenda_filter_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaFilterCategoryHeaderBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root view itself serves as the header layout.
      RelativeLayout headerLayout = (RelativeLayout) rootView;

      // The cast above runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if title exists; only title can trigger the missing-view
      // exception.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowAgendaFilterCategoryHeaderBinding((RelativeLayout) rootView, headerLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
