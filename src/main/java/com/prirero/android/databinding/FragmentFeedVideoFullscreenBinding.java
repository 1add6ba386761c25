/*
 * Binds the four child views of the fullscreen video layout, a progress bar, a VideoPlayerView and
 * two image views, under a FrameLayout root. inflate creates the view tree, and bind checks each
 * ID in turn before building the instance. A returned binding therefore has all four fields set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.honda.travelhq.R;

import o.VideoPlayerView;
import androidx.viewbinding.ViewBindings;

public final class FragmentFeedVideoFullscreenBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  public final VideoPlayerView pvFullScreen;

  public final ImageView volumeOff;

  public final ImageView volumeOn;

  /**
   * Private and fed only by bind. volumeOff and volumeOn are both ImageViews, so swapping their
   * parameters would compile but mix them up.
   */
  private FragmentFeedVideoFullscreenBinding(FrameLayout rootView,
      ProgressBar progressBar, VideoPlayerView pvFullScreen,
      ImageView volumeOff, ImageView volumeOn) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.pvFullScreen = pvFullScreen;
    this.volumeOff = volumeOff;
    this.volumeOn = volumeOn;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final FrameLayout getRootView() {
    return rootView;
  }

  public static FragmentFeedVideoFullscreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFeedVideoFullscreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFeedVideoFullscreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pvFullScreen;
      // A view with this ID but of another class throws ClassCastException here rather than
      // reaching the missing-view exception.
      VideoPlayerView pvFullScreen = (VideoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (pvFullScreen == null) {
        break missingId;
      }

      id = R.id.volumeOff;
      ImageView volumeOff = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (volumeOff == null) {
        break missingId;
      }

      id = R.id.volumeOn;
      ImageView volumeOn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (volumeOn == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, and this cast runs only after all four lookups succeed.
      return new FragmentFeedVideoFullscreenBinding((FrameLayout) rootView, progressBar,
          pvFullScreen, volumeOff, volumeOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
