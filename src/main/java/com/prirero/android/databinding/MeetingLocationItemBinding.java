/*
 * Binds the meeting location card layout, a CardView root that holds three TextViews. bind finds
 * the three text views by id and reuses the root itself as locationCardView, then builds the
 * binding. inflate creates the tree first and delegates to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

public final class MeetingLocationItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView locationCapacityTv;

  /**
   * Same object as rootView, exposed publicly as a CardView.
   */
  @NonNull
  public final CardView locationCardView;

  @NonNull
  public final TextView locationDetailsTv;

  @NonNull
  public final TextView locationNameTv;

  private MeetingLocationItemBinding(@NonNull CardView rootView,
      @NonNull TextView locationCapacityTv, @NonNull CardView locationCardView,
      @NonNull TextView locationDetailsTv, @NonNull TextView locationNameTv) {
    this.rootView = rootView;
    this.locationCapacityTv = locationCapacityTv;
    this.locationCardView = locationCardView;
    this.locationDetailsTv = locationDetailsTv;
    this.locationNameTv = locationNameTv;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static MeetingLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so the binding's root is always the
    // card rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingLocationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.locationCapacityTv;
      TextView locationCapacityTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationCapacityTv == null) {
        break missingId;
      }

      // No lookup or id assignment here, because the card is the root itself. This step can never
      // take the missing-view path, though the cast throws ClassCastException if the root is not a
      // CardView.
      CardView locationCardView = (CardView) rootView;

      id = R.id.locationDetailsTv;
      TextView locationDetailsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationDetailsTv == null) {
        break missingId;
      }

      id = R.id.locationNameTv;
      TextView locationNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationNameTv == null) {
        break missingId;
      }

      return new MeetingLocationItemBinding((CardView) rootView, locationCapacityTv,
          locationCardView, locationDetailsTv, locationNameTv);
    }
    // id still holds the last lookup that came back null; the root step never changes it, so the
    // card itself is never reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
