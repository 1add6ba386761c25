/*
 * Binds the views of the block_social_feed_comment layout into final fields, so callers reach its
 * eleven required child views without looking them up. Either inflate overload creates the layout
 * and passes its root to bind. bind looks up each child id in a fixed order and then either builds
 * the binding or throws an exception naming the first id it could not find. Fields are set once,
 * in the private constructor, and bind is the only caller, so an instance exists only when every
 * child was found with the expected type.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import o.NetworkImageView;
import android.widget.ImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class BlockSocialFeedCommentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final ImageView ivCommentImage;

  /**
   * The cast in bind means the view with this id must be a NetworkImageView or a subclass of it;
   * any other widget type fails with ClassCastException.
   */
  @NonNull
  public final NetworkImageView ivProfile;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llLeftActions;

  @NonNull
  public final LinearLayout llRightActions;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores the references without checking them, because bind has already rejected a missing view
   * before it calls this constructor.
   */
  private BlockSocialFeedCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExpand,
      @NonNull Guideline gCenter, @NonNull ImageView ivCommentImage,
      @NonNull NetworkImageView ivProfile, @NonNull LinearLayout llAttachments,
      @NonNull LinearLayout llLeftActions, @NonNull LinearLayout llRightActions,
      @NonNull TextView tvComment, @NonNull TextView tvInfo, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.gCenter = gCenter;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llAttachments = llAttachments;
    this.llLeftActions = llLeftActions;
    this.llRightActions = llRightActions;
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same object as getRootLayout, typed as a plain View for callers that need no
   * ConstraintLayout methods.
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
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_*
   * attributes are ignored until the caller adds the root somewhere.
   */
  @NonNull
  public static BlockSocialFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSocialFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so inflate returns the new root and not the parent, while a non-null
    // parent still supplies the layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.block_social_feed_comment, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static BlockSocialFeedCommentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Success returns from inside
    // the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.btnExpand;
      // findChildViewById searches under rootView, and a null result means the id is absent from
      // this inflated tree.
      TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCommentImage;
      ImageView ivCommentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      NetworkImageView ivProfile = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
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

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast means the layout's top element must be a ConstraintLayout; any other root fails with a
      // ClassCastException, not a missing-view error.
      return new BlockSocialFeedCommentBinding((ConstraintLayout) rootView, btnExpand, gCenter,
          ivCommentImage, ivProfile, llAttachments, llLeftActions, llRightActions, tvComment,
          tvInfo, tvName, tvTime);
    }
    // getResourceName gives the full name of the missing id. For example, with every view present
    // but tvInfo, the loop stops at tvInfo and the message ends with the app package followed by
    // ":id/tvInfo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
