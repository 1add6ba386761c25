/*
 * Gives typed access to the views of the block_meeting layout: a CardView root holding a
 * ConstraintLayout, a Barrier, an image, a LinearLayout and four text views. inflate builds the
 * tree and calls bind, which looks up the eight children in a fixed order and stops at the first
 * one that is absent. rootCardView is not a child lookup; it is the root itself, exposed as a
 * public field.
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

import androidx.constraintlayout.widget.Barrier;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class BlockMeetingBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ConstraintLayout blockMeetingLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  /**
   * This is the same object as rootView and the value getRoot returns, because bind passes the
   * same cast root for both constructor parameters.
   */
  @NonNull
  public final CardView rootCardView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  private BlockMeetingBinding(@NonNull CardView rootView, @NonNull Barrier barrier1,
      @NonNull ConstraintLayout blockMeetingLayout, @NonNull TextView dateTextView,
      @NonNull TextView locationTextView, @NonNull LinearLayout rightLinearLayout,
      @NonNull CardView rootCardView, @NonNull ImageView statusImageView,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.blockMeetingLayout = blockMeetingLayout;
    this.dateTextView = dateTextView;
    this.locationTextView = locationTextView;
    this.rightLinearLayout = rightLinearLayout;
    this.rootCardView = rootCardView;
    this.statusImageView = statusImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens through addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.block_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: barrier, layout, date, location, right layout, status image,
    // time, title. Only the first missing id is reported. For example, a layout lacking both
    // dateTextView and timeTextView yields a message naming dateTextView only.
    missingId: {
      id = R.id.barrier_1;
      // A Barrier is a View, so it is found like any other child. A view with this id but of
      // another class throws ClassCastException at the cast.
      Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.blockMeetingLayout;
      ConstraintLayout blockMeetingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockMeetingLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      id = R.id.statusImageView;
      ImageView statusImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast twice to fill rootView and rootCardView. A root that is not a CardView
      // throws ClassCastException before the binding is constructed.
      return new BlockMeetingBinding((CardView) rootView, barrier1, blockMeetingLayout,
          dateTextView, locationTextView, rightLinearLayout, (CardView) rootView, statusImageView,
          timeTextView, titleTextView);
    }
    // This is reached only through a break, with id holding the lookup that failed.
    // getResourceName turns that id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
