/*
 * Turns the row_agenda_regular layout into typed fields. inflate produces the view tree, and bind
 * finds seven children by id, stopping at the first one missing and throwing a
 * NullPointerException that names it. The checks run endTime, imagesLayout, registeredCheck,
 * startTime, subtitle, tagsLayout, title, and that order decides which id a broken layout reports.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for a regular agenda row whose root is a ConstraintLayout that also serves as the row
 * container.
 */
public final class RowAgendaRegularBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView endTime;

  /**
   * Found by its own id, separate from tagsLayout, even though both are FlexboxLayouts.
   */
  public final FlexboxLayout imagesLayout;

  public final ImageView registeredCheck;

  public final ConstraintLayout rowAgendaContainer;

  public final TextView startTime;

  public final TextView subtitle;

  public final FlexboxLayout tagsLayout;

  public final TextView title;

  private RowAgendaRegularBinding(ConstraintLayout rootView, TextView endTime,
      FlexboxLayout imagesLayout, ImageView registeredCheck,
      ConstraintLayout rowAgendaContainer, TextView startTime,
      TextView subtitle, FlexboxLayout tagsLayout, TextView title) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.imagesLayout = imagesLayout;
    this.registeredCheck = registeredCheck;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.subtitle = subtitle;
    this.tagsLayout = tagsLayout;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RowAgendaRegularBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  public static RowAgendaRegularBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so bind receives the row root. The add below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_agenda_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaRegularBinding bind(View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.endTime;
      TextView endTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.imagesLayout;
      // A child with this id that is not a FlexboxLayout makes the cast throw ClassCastException
      // instead of reaching the missing-view error.
      FlexboxLayout imagesLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.registeredCheck;
      ImageView registeredCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registeredCheck == null) {
        break missingId;
      }

      // Taken from the root by cast, so it cannot fail a lookup. id still holds
      // R.id.registeredCheck, which the startTime step overwrites before the next check.
      ConstraintLayout rowAgendaContainer = (ConstraintLayout) rootView;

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

      id = R.id.tagsLayout;
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as rowAgendaContainer. The cast throws unless
      // the root is a ConstraintLayout.
      return new RowAgendaRegularBinding((ConstraintLayout) rootView, endTime, imagesLayout,
          registeredCheck, rowAgendaContainer, startTime, subtitle, tagsLayout, title);
    }
    // Reached only through a break, when id names the first child lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
