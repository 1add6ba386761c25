/*
 * Wraps the row_event layout. inflate builds the view tree and passes its root to bind, which
 * finds eight child views by id and stores them in public final fields next to the
 * ConstraintLayout root. The constructor is private, so a binding is only made through bind, and
 * every field of a returned binding is set; a missing child makes bind throw instead.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowEventBinding {
  /**
   * Returned by getRoot; typed as ConstraintLayout because bind casts the root to that type.
   */
  private final ConstraintLayout rootView;

  public final TextView eventDates;

  public final ImageView eventIcon;

  public final TextView eventLocation;

  public final TextView eventUsername;

  public final LinearLayout llEventDates;

  public final LinearLayout llEventLocation;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id without a cast.
   */
  public final View notInstalledOverlay;

  public final TextView title;

  private RowEventBinding(ConstraintLayout rootView, TextView eventDates, ImageView eventIcon,
      TextView eventLocation, TextView eventUsername, LinearLayout llEventDates,
      LinearLayout llEventLocation, View notInstalledOverlay, TextView title) {
    this.rootView = rootView;
    this.eventDates = eventDates;
    this.eventIcon = eventIcon;
    this.eventLocation = eventLocation;
    this.eventUsername = eventUsername;
    this.llEventDates = llEventDates;
    this.llEventLocation = llEventLocation;
    this.notInstalledOverlay = notInstalledOverlay;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes with no parent to build LayoutParams
    // from, and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so inflate returns the row's own root rather than the
    // parent. The parent is still passed so the root's layout params are built for it, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventDates;
      // Lookups run in field order, so when several views are missing, eventDates, the first one
      // checked here, is the one reported.
      TextView eventDates = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventDates == null) {
        break missingId;
      }

      id = R.id.eventIcon;
      ImageView eventIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventLocation;
      TextView eventLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.eventUsername;
      TextView eventUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventUsername == null) {
        break missingId;
      }

      id = R.id.llEventDates;
      LinearLayout llEventDates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEventDates == null) {
        break missingId;
      }

      id = R.id.llEventLocation;
      LinearLayout llEventLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEventLocation == null) {
        break missingId;
      }

      id = R.id.notInstalledOverlay;
      View notInstalledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (notInstalledOverlay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root given to bind is not an
      // ConstraintLayout.
      return new RowEventBinding((ConstraintLayout) rootView, eventDates, eventIcon, eventLocation,
          eventUsername, llEventDates, llEventLocation, notInstalledOverlay, title);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns it into the package:type/entry form and throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
