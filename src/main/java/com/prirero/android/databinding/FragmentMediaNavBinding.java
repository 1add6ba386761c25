/*
 * Holds typed references to a play icon, a loading progress bar, a title and a StyledPlayerView
 * found under the layout's root. inflate builds the layout and delegates to bind. bind fails with
 * a NullPointerException naming the first missing view. No reference changes after construction.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Binds the media navigation layout, whose root is a ConstraintLayout and not a platform layout.
 */
public final class FragmentMediaNavBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconPlay;

  public final ProgressBar loadingProgressBar;

  public final TextView mediaTitle;

  /**
   * The binding only stores this reference; nothing here attaches a player to it.
   */
  public final StyledPlayerView playerView;

  private FragmentMediaNavBinding(ConstraintLayout rootView, ImageView iconPlay,
      ProgressBar loadingProgressBar, TextView mediaTitle,
      StyledPlayerView playerView) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.loadingProgressBar = loadingProgressBar;
    this.mediaTitle = mediaTitle;
    this.playerView = playerView;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static FragmentMediaNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params. Passing attachToParent true with a null
   * parent throws at addView.
   */
  public static FragmentMediaNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // layout resource id
    View root = inflater.inflate(R.layout.fragment_media_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks icon_play, loading_progressBar, media_title and player_view in that order. The root
   * itself is not looked up; it is only cast once all four views are found.
   */
  public static FragmentMediaNavBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon_play;
      ImageView iconPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.media_title;
      TextView mediaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups have succeeded.
      return new FragmentMediaNavBinding((ConstraintLayout) rootView, iconPlay, loadingProgressBar,
          mediaTitle, playerView);
    }
    // id still holds the last value assigned to it, which is the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
