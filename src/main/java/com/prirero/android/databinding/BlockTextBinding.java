/*
 * Binds the block_text layout, whose root must be a ConstraintLayout and which holds a title,
 * subtitle, body, a title image, two NetworkImageView images, a side tag view, a Barrier and a
 * LinearLayout of texts. inflate creates the tree and delegates to bind. bind resolves each id and
 * fails on the first one that is missing. BlockTextElevatedBinding reuses bind on a nested view,
 * so the same nine ids must also exist under that nested root.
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
import o.NetworkImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of a text block; the layout's root must be a ConstraintLayout.
 */
public final class BlockTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields take camelCase names while the ids in bind are snake_case, for example block_body
   * for blockBody.
   */
  @NonNull
  public final TextView blockBody;

  @NonNull
  public final NetworkImageView blockLeftImage;

  @NonNull
  public final NetworkImageView blockRightImage;

  @NonNull
  public final TextView blockSubtitle;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final ImageView blockTitleImage;

  /**
   * Kept as a plain View because bind does no cast for it, so any widget type with this id is
   * accepted.
   */
  @NonNull
  public final View colouredSideTag;

  /**
   * A Barrier is a ConstraintLayout helper with no drawing of its own. It must still exist with
   * this id, or bind throws.
   */
  @NonNull
  public final Barrier leftBarrier;

  @NonNull
  public final LinearLayout llTexts;

  /**
   * Called only from bind, after all nine lookups succeeded.
   */
  private BlockTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blockBody,
      @NonNull NetworkImageView blockLeftImage, @NonNull NetworkImageView blockRightImage,
      @NonNull TextView blockSubtitle, @NonNull TextView blockTitle,
      @NonNull ImageView blockTitleImage, @NonNull View colouredSideTag,
      @NonNull Barrier leftBarrier, @NonNull LinearLayout llTexts) {
    this.rootView = rootView;
    this.blockBody = blockBody;
    this.blockLeftImage = blockLeftImage;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.blockTitleImage = blockTitleImage;
    this.colouredSideTag = colouredSideTag;
    this.leftBarrier = leftBarrier;
    this.llTexts = llTexts;
  }

  /**
   * Returns rootView as a View; identical to getRootLayout.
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
   * No parent is given, so the root's own layout_* attributes are not applied.
   */
  @NonNull
  public static BlockTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the returned view is the layout root and not parent; parent, when
    // non-null, only shapes the layout params.
    View root = inflater.inflate(R.layout.block_text, parent, false);
    // Requires a non-null parent when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static BlockTextBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks here to the throw at the end; otherwise the return inside the block
    // ends the method.
    missingId: {
      id = R.id.block_body;
      TextView blockBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockBody == null) {
        break missingId;
      }

      id = R.id.block_left_image;
      // The casts to NetworkImageView mean both side images must be that class or a subclass.
      NetworkImageView blockLeftImage = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
      if (blockLeftImage == null) {
        break missingId;
      }

      id = R.id.block_right_image;
      NetworkImageView blockRightImage = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
      if (blockRightImage == null) {
        break missingId;
      }

      id = R.id.block_subtitle;
      TextView blockSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.block_title_image;
      ImageView blockTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blockTitleImage == null) {
        break missingId;
      }

      id = R.id.coloured_side_tag;
      // No cast is applied, so this is the only check that cannot fail with ClassCastException.
      View colouredSideTag = ViewBindings.findChildViewById(rootView, id);
      if (colouredSideTag == null) {
        break missingId;
      }

      id = R.id.left_barrier;
      Barrier leftBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.llTexts;
      LinearLayout llTexts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTexts == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the layout's top element is a
      // different type.
      return new BlockTextBinding((ConstraintLayout) rootView, blockBody, blockLeftImage,
          blockRightImage, blockSubtitle, blockTitle, blockTitleImage, colouredSideTag,
          leftBarrier, llTexts);
    }
    // Turns the numeric id into its resource name. For example, a missing left_barrier produces a
    // message ending in ":id/left_barrier".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
