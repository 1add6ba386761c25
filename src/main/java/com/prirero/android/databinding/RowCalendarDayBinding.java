/*
 * Turns the row_calendar_day layout into typed fields. bind finds day, dayOfWeek and selection
 * below a RelativeLayout root, and exposes that root a second time as dayLayoutContainer. Any
 * missing child ends in a NullPointerException naming the first absent id in that order.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowCalendarDayBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView day;

  /**
   * Same object as rootView, taken from the root by cast rather than a lookup.
   */
  public final RelativeLayout dayLayoutContainer;

  public final TextView dayOfWeek;

  /**
   * Typed as plain View, so any view class with this id satisfies bind without a cast.
   */
  public final View selection;

  private RowCalendarDayBinding(RelativeLayout rootView, TextView day,
      RelativeLayout dayLayoutContainer, TextView dayOfWeek,
      View selection) {
    this.rootView = rootView;
    this.day = day;
    this.dayLayoutContainer = dayLayoutContainer;
    this.dayOfWeek = dayOfWeek;
    this.selection = selection;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowCalendarDayBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  public static RowCalendarDayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the row root. Attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowCalendarDayBinding bind(View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.day;
      TextView day = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // No null check here, so the container is never reported as missing. id keeps R.id.day until
      // the dayOfWeek step overwrites it.
      RelativeLayout dayLayoutContainer = (RelativeLayout) rootView;

      id = R.id.dayOfWeek;
      TextView dayOfWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.selection;
      View selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      return new RowCalendarDayBinding((RelativeLayout) rootView, day, dayLayoutContainer, dayOfWeek,
          selection);
    }
    // Only reached by a break, with id naming the first of day, dayOfWeek or selection that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
