/*
 * Keeps typed references to the nine child views of the block_feed_inline layout, plus its
 * ConstraintLayout root. The inflate methods inflate the layout and hand its root to bind. bind
 * looks up every child by id in a fixed order, then either builds the binding or throws naming the
 * first id it could not find. Fields are final and filled once by the private constructor, so a
 * binding never changes which views it points to.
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
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;

public final class BlockFeedInlineBinding {
  /**
   * Not among the looked-up views; bind fills it by casting the view it was given, and getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCommentImage;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llInnerBlocks;

  @NonNull
  public final ImageView playFullScreenVideo;

  @NonNull
  public final ConstraintLayout rlImage;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Called only from bind once every lookup has returned a view, so each field is non-null.
   */
  private BlockFeedInlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCommentImage, @NonNull ImageView ivProfile,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llInnerBlocks,
      @NonNull ImageView playFullScreenVideo, @NonNull ConstraintLayout rlImage,
      @NonNull TextView tvComment, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llActions = llActions;
    this.llInnerBlocks = llInnerBlocks;
    this.playFullScreenVideo = playFullScreenVideo;
    this.rlImage = rlImage;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; a true attachToParent then
    // adds it by hand and needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.block_feed_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view throws with the root already attached.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view, checked in the order listed, so a
   * layout missing several views reports only the earliest. A root that is not a ConstraintLayout
   * throws ClassCastException.
   */
  @NonNull
  public static BlockFeedInlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes its id before the lookup, so a break carries out the failing id; the return
    // is reached only when all nine lookups succeed.
    missingId: {
      id = R.id.ivCommentImage;
      ImageView ivCommentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = ViewBindings.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.playFullScreenVideo;
      ImageView playFullScreenVideo = ViewBindings.findChildViewById(rootView, id);
      if (playFullScreenVideo == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child reports NullPointerException
      // before a wrong root type can throw ClassCastException.
      return new BlockFeedInlineBinding((ConstraintLayout) rootView, ivCommentImage, ivProfile,
          llActions, llInnerBlocks, playFullScreenVideo, rlImage, tvComment, tvName, tvTime);
    }
    // getResourceName gives the id's full resource name, which the message uses in place of the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
