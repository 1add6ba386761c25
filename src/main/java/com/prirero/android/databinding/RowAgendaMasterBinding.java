/*
 * Turns the row_agenda_master layout into typed fields. inflate builds the tree, and bind finds
 * six required children below a RelativeLayout root, which also serves as rowAgendaContainer. bind
 * checks the children in a fixed order, and the first one missing ends the lookup with a
 * NullPointerException naming that id. A layout missing both endTime and title therefore reports
 * endTime.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowAgendaMasterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView endTime;

  public final ImageView expandCollapse;

  public final LinearLayout list;

  public final ProgressBar progressBar;

  /**
   * Same object as rootView, since bind casts the root rather than looking it up.
   */
  public final RelativeLayout rowAgendaContainer;

  public final TextView startTime;

  public final TextView subtitle;

  public final TextView title;

  private RowAgendaMasterBinding(RelativeLayout rootView, TextView endTime,
      ImageView expandCollapse, LinearLayout list,
      ProgressBar progressBar, RelativeLayout rowAgendaContainer,
      TextView startTime, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.expandCollapse = expandCollapse;
    this.list = list;
    this.progressBar = progressBar;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowAgendaMasterBinding inflate(LayoutInflater inflater) {
    // Without a parent, layout attributes such as width and height on the root are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  public static RowAgendaMasterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the row root and not the parent. It is
    // added below only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.row_agenda_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaMasterBinding bind(View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.endTime;
      TextView endTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.expandCollapse;
      ImageView expandCollapse = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup and no null check here, so the container can never be the reported id. id still
      // holds R.id.progressBar, and the startTime step overwrites it before any further break.
      RelativeLayout rowAgendaContainer = (RelativeLayout) rootView;

      id = R.id.startTime;
      TextView startTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowAgendaMasterBinding((RelativeLayout) rootView, endTime, expandCollapse, list,
          progressBar, rowAgendaContainer, startTime, subtitle, title);
    }
    // getResourceName returns the package:type/entry form. For example, when only startTime is
    // absent, the message ends in id/startTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
