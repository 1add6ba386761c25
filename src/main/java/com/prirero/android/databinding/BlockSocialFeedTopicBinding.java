/*
 * Binds the block_social_feed_topic layout, a ConstraintLayout root with nine required children
 * such as a banner image, title, description and three LinearLayout containers. The inflate
 * overloads build the view tree and hand the root to bind. bind checks the children one id at a
 * time, in declaration order, and stops at the first absent one. A binding is created only when
 * all nine are present, so every public field is non-null once you have an instance.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class BlockSocialFeedTopicBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final Guideline gCenter;

  /**
   * ivTopicBanner is cast to ImageView in bind, so any widget extending ImageView satisfies it.
   */
  @NonNull
  public final ImageView ivTopicBanner;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llLeftActions;

  @NonNull
  public final LinearLayout llRightActions;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and it guarantees no argument is null.
   */
  private BlockSocialFeedTopicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExpand,
      @NonNull Guideline gCenter, @NonNull ImageView ivTopicBanner,
      @NonNull LinearLayout llAttachments, @NonNull LinearLayout llLeftActions,
      @NonNull LinearLayout llRightActions, @NonNull TextView tvDescription,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.gCenter = gCenter;
    this.ivTopicBanner = ivTopicBanner;
    this.llAttachments = llAttachments;
    this.llLeftActions = llLeftActions;
    this.llRightActions = llRightActions;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Same object as getRootLayout, returned as a View.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no parent-derived layout params.
   */
  @NonNull
  public static BlockSocialFeedTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSocialFeedTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the manual addView below does the
    // attaching, so parent is used here only for layout params.
    View root = inflater.inflate(R.layout.block_social_feed_topic, parent, false);
    // A null parent with attachToParent true fails with NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching happens first, a bind failure leaves the inflated root inside parent.
    return bind(root);
  }

  @NonNull
  public static BlockSocialFeedTopicBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups break to the throw at the end on the first null; reaching the return means all nine
    // were found.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivTopicBanner;
      ImageView ivTopicBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopicBanner == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // tvTitle is checked last, so it is reported only when every earlier id resolved.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws.
      return new BlockSocialFeedTopicBinding((ConstraintLayout) rootView, btnExpand, gCenter,
          ivTopicBanner, llAttachments, llLeftActions, llRightActions, tvDescription, tvTime,
          tvTitle);
    }
    // Builds the message from the resource name of whichever id was being checked. If
    // tvDescription were absent, the message would end with ":id/tvDescription" after the package
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
