/*
 * Binds the views of the block_feed_topic layout so callers reach them through typed fields
 * instead of repeated id lookups. inflate builds the view tree from that layout resource and
 * passes its root to bind, which resolves every required child by id and hands them all to the
 * private constructor. Each instance holds only final references set once at construction, and
 * getRoot and getRootLayout both return the same ConstraintLayout root. Nothing is shared between
 * instances, and each bind call does a fresh set of lookups on the view it is given.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import o.VideoPlayerView;
import androidx.viewbinding.ViewBindings;

public final class BlockFeedTopicBinding {
  /**
   * Root of the inflated tree, returned by both getRoot and getRootLayout; tvMainLayout holds this
   * same object, because bind fills that field by casting the root rather than by a lookup.
   */
  private final ConstraintLayout rootView;

  public final TextView btnExpand;

  public final View footerBlockLineSeparator;

  public final Guideline gCenter;

  public final ImageView ivContextualMenu;

  public final ImageView ivImage;

  public final ImageView ivSupplementary;

  public final LinearLayout llAttachments;

  public final LinearLayout llFooterBlock;

  public final LinearLayout llInnerBlocks;

  public final LinearLayout llLeftActions;

  public final LinearLayout llModeratorFooter;

  public final LinearLayout llRightActions;

  public final View moderatorBarBlockLineSeparator;

  public final VideoPlayerView pvVideo;

  public final ConstraintLayout rlImage;

  public final TextView tvDescription;

  /**
   * Not a looked-up child: bind assigns the root view itself here, so this is the same object as
   * rootView and getRootLayout(), and it is the same object as the second root argument the
   * constructor receives.
   */
  public final ConstraintLayout tvMainLayout;

  public final TextView tvSupplementary;

  public final TextView tvTime;

  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already thrown for any absent child; no
   * field is reassigned after this point, and every view field is non-null.
   */
  private BlockFeedTopicBinding(ConstraintLayout rootView, TextView btnExpand,
      View footerBlockLineSeparator, Guideline gCenter,
      ImageView ivContextualMenu, ImageView ivImage,
      ImageView ivSupplementary, LinearLayout llAttachments,
      LinearLayout llFooterBlock, LinearLayout llInnerBlocks,
      LinearLayout llLeftActions, LinearLayout llModeratorFooter,
      LinearLayout llRightActions, View moderatorBarBlockLineSeparator,
      VideoPlayerView pvVideo, ConstraintLayout rlImage,
      TextView tvDescription, ConstraintLayout tvMainLayout,
      TextView tvSupplementary, TextView tvTime, TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivSupplementary = ivSupplementary;
    this.llAttachments = llAttachments;
    this.llFooterBlock = llFooterBlock;
    this.llInnerBlocks = llInnerBlocks;
    this.llLeftActions = llLeftActions;
    this.llModeratorFooter = llModeratorFooter;
    this.llRightActions = llRightActions;
    this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
    this.pvVideo = pvVideo;
    this.rlImage = rlImage;
    this.tvDescription = tvDescription;
    this.tvMainLayout = tvMainLayout;
    this.tvSupplementary = tvSupplementary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Gives the root as a plain View for callers that only need a View; it delegates to
   * getRootLayout so both getters always return the same object.
   */
  public final View getRoot() {
    return getRootLayout();
  }

  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Passing no parent leaves the view detached, and the inflater has no parent from which to build
   * LayoutParams for the root element's layout attributes.
   */
  public static BlockFeedTopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToRoot false lets the inflater build LayoutParams suited
   * to parent without adding the view. The view is then added only when attachToParent is true,
   * and in that case a null parent makes addView throw NullPointerException.
   */
  public static BlockFeedTopicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_feed_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, checked in field order; a root that is
   * not a ConstraintLayout fails with ClassCastException instead.
   */
  public static BlockFeedTopicBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order, and id is set before each one, so a break leaves id holding
    // the resource id of the view that came back null. Only a complete set of children reaches the
    // return inside the block.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      View footerBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivContextualMenu;
      ImageView ivContextualMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivContextualMenu == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSupplementary;
      ImageView ivSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (ivSupplementary == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llFooterBlock;
      LinearLayout llFooterBlock = ViewBindings.findChildViewById(rootView, id);
      if (llFooterBlock == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = ViewBindings.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = ViewBindings.findChildViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llModeratorFooter;
      LinearLayout llModeratorFooter = ViewBindings.findChildViewById(rootView, id);
      if (llModeratorFooter == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = ViewBindings.findChildViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.moderatorBarBlockLineSeparator;
      View moderatorBarBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moderatorBarBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      VideoPlayerView pvVideo = ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root cast sits after the sixteen lookups above. A root that is not a ConstraintLayout
      // and that also lacks one of those ids, for example tvDescription, therefore fails with the
      // NullPointerException for that id before any ClassCastException can occur.
      ConstraintLayout tvMainLayout = (ConstraintLayout) rootView;

      id = R.id.tvSupplementary;
      TextView tvSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This casts rootView a second time instead of reusing tvMainLayout; both casts yield the
      // same object.
      return new BlockFeedTopicBinding((ConstraintLayout) rootView, btnExpand,
          footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivSupplementary,
          llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
          llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvDescription,
          tvMainLayout, tvSupplementary, tvTime, tvTitle);
    }
    // getResourceName returns the full package:type/entry name. If tvTime is the first absent
    // view, id still equals R.id.tvTime, and the message ends in :id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
