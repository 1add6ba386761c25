/*
 * Holds typed references to the twelve named child views of the video player layout under a
 * RelativeLayout root, so callers reach them without repeated id lookups. The inflate overloads
 * build the view tree from the layout resource and hand it to bind. bind looks up every required
 * child and checks that none is missing, and only then calls the private constructor, so a binding
 * exists only once all twelve children were found. All references are final and set once, which
 * ties a binding to the one view tree it was built from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMediaVideoPlayerBinding {
  /**
   * Root of the inflated layout; it is reached through getRoot and getRootView rather than as a
   * public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound as a plain View with no cast, so callers that need a specific widget type must cast it
   * themselves; the same holds for videoProgressBar.
   */
  @NonNull
  public final View bufferBar;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final FrameLayout forwardControl;

  @NonNull
  public final FrameLayout playPauseRepeatControl;

  @NonNull
  public final ImageView playPauseRepeatImage;

  @NonNull
  public final VideoView playerSurface;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout replayControl;

  @NonNull
  public final FrameLayout seekbarLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View videoProgressBar;

  /**
   * Private, so instances come only from bind, which passes a view found under rootView for every
   * argument.
   */
  private LayoutMediaVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull View bufferBar,
      @NonNull LinearLayout controlsLayout, @NonNull FrameLayout forwardControl,
      @NonNull FrameLayout playPauseRepeatControl, @NonNull ImageView playPauseRepeatImage,
      @NonNull VideoView playerSurface, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout replayControl, @NonNull FrameLayout seekbarLayout,
      @NonNull ImageView thumbnailImage, @NonNull TextView timeText,
      @NonNull View videoProgressBar) {
    this.rootView = rootView;
    this.bufferBar = bufferBar;
    this.controlsLayout = controlsLayout;
    this.forwardControl = forwardControl;
    this.playPauseRepeatControl = playPauseRepeatControl;
    this.playPauseRepeatImage = playPauseRepeatImage;
    this.playerSurface = playerSurface;
    this.progressBar = progressBar;
    this.replayControl = replayControl;
    this.seekbarLayout = seekbarLayout;
    this.thumbnailImage = thumbnailImage;
    this.timeText = timeText;
    this.videoProgressBar = videoProgressBar;
  }

  /**
   * Returns the root typed as View; getRootView gives the same object typed as RelativeLayout.
   */
  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must add it somewhere itself.
   */
  @NonNull
  public static LayoutMediaVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params and the
    // returned root is the layout's own top view; attaching is done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_media_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaVideoPlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being attempted; each step sets it before searching, so on a
    // break it names the view that was not found.
    int id;
    // Breaking out of this labeled block is the only way to reach the error below, because the
    // normal path returns from inside it. Lookups run in a fixed order and stop at the first
    // missing view, so only that one is reported even if several are absent.
    missingId: {
      id = R.id.bufferBar;
      View bufferBar = ViewBindings.findChildViewById(rootView, id);
      if (bufferBar == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      // A view that exists but has another type makes this cast throw ClassCastException instead
      // of the missing-view error; the same applies to every cast lookup here.
      LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.forwardControl;
      FrameLayout forwardControl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (forwardControl == null) {
        break missingId;
      }

      id = R.id.playPauseRepeatControl;
      FrameLayout playPauseRepeatControl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playPauseRepeatControl == null) {
        break missingId;
      }

      id = R.id.playPauseRepeatImage;
      ImageView playPauseRepeatImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playPauseRepeatImage == null) {
        break missingId;
      }

      id = R.id.playerSurface;
      VideoView playerSurface = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (playerSurface == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replayControl;
      FrameLayout replayControl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (replayControl == null) {
        break missingId;
      }

      id = R.id.seekbarLayout;
      FrameLayout seekbarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      View videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout.
      return new LayoutMediaVideoPlayerBinding((RelativeLayout) rootView, bufferBar, controlsLayout,
          forwardControl, playPauseRepeatControl, playPauseRepeatImage, playerSurface, progressBar,
          replayControl, seekbarLayout, thumbnailImage, timeText, videoProgressBar);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the exception
    // message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
