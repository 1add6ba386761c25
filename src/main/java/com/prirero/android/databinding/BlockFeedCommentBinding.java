/*
 * Holds typed references to the views of the block_feed_comment layout, so callers reach them
 * without repeated id lookups. Instances come only from bind, which the inflate methods call after
 * inflating the layout. bind looks up each required child by id, stops at the first one missing
 * and throws, and otherwise hands every view to the private constructor. Every field is final and
 * set once, so a binding stays tied to the view tree it was built from. The root also fills
 * tvMainLayout, so both name the same object.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import android.widget.ImageView;
import o.VideoPlayerView;
import androidx.viewbinding.ViewBindings;

public final class BlockFeedCommentBinding {
  /**
   * The bound root itself, not a child found by id; getRoot returns it, and bind also passes it in
   * as tvMainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final View footerBlockLineSeparator;

  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final ImageView ivContextualMenu;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSupplementary;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llFooterBlock;

  @NonNull
  public final LinearLayout llInnerBlocks;

  @NonNull
  public final LinearLayout llLeftActions;

  @NonNull
  public final LinearLayout llModeratorFooter;

  @NonNull
  public final LinearLayout llRightActions;

  @NonNull
  public final View moderatorBarBlockLineSeparator;

  @NonNull
  public final VideoPlayerView pvVideo;

  @NonNull
  public final ConstraintLayout rlImage;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvInfo;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object as rootView
   * and getRoot().
   */
  @NonNull
  public final ConstraintLayout tvMainLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSupplementary;

  /**
   * Private, so bind is the only caller, and it passes a non-null view for every parameter only
   * after all lookups succeed.
   */
  private BlockFeedCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExpand,
      @NonNull View footerBlockLineSeparator, @NonNull Guideline gCenter,
      @NonNull ImageView ivContextualMenu, @NonNull ImageView ivImage,
      @NonNull ImageView ivProfile, @NonNull ImageView ivSupplementary,
      @NonNull LinearLayout llAttachments, @NonNull LinearLayout llFooterBlock,
      @NonNull LinearLayout llInnerBlocks, @NonNull LinearLayout llLeftActions,
      @NonNull LinearLayout llModeratorFooter, @NonNull LinearLayout llRightActions,
      @NonNull View moderatorBarBlockLineSeparator, @NonNull VideoPlayerView pvVideo,
      @NonNull ConstraintLayout rlImage, @NonNull TextView tvComment, @NonNull TextView tvInfo,
      @NonNull ConstraintLayout tvMainLayout, @NonNull TextView tvName,
      @NonNull TextView tvSupplementary) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivProfile = ivProfile;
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
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvMainLayout = tvMainLayout;
    this.tvName = tvName;
    this.tvSupplementary = tvSupplementary;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout
   * attributes in XML are not applied until a container adds it.
   */
  @NonNull
  public static BlockFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params; the root is then added by hand when asked.
    View root = inflater.inflate(R.layout.block_feed_comment, parent, false);
    // A true flag with a null parent fails in addView with NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Every listed view is required. The first one the lookup does not find ends the search, and the
   * method throws. The root must be a ConstraintLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static BlockFeedCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so a break carries out the id of the view that
    // failed; only a full run reaches the return inside the block.
    missingId: {
      id = R.id.btnExpand;
      // The generic result is cast to the declared type, so a view with the right id but another
      // class throws ClassCastException rather than being reported missing.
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

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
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

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast falls between the tvInfo and tvName checks: a missing earlier view still throws
      // NullPointerException first, but once those are found, a root that is not a
      // ConstraintLayout throws ClassCastException before tvName or tvSupplementary are checked.
      ConstraintLayout tvMainLayout = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSupplementary;
      TextView tvSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      // The root is cast again for rootView; that cast already succeeded for tvMainLayout, so both
      // fields hold the same object.
      return new BlockFeedCommentBinding((ConstraintLayout) rootView, btnExpand,
          footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivProfile, ivSupplementary,
          llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
          llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvComment, tvInfo,
          tvMainLayout, tvName, tvSupplementary);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
