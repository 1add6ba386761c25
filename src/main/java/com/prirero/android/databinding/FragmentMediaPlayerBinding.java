/*
 * Binds a FrameLayout-rooted layout holding a loading progress bar and a platform VideoView.
 * inflate builds the layout, and bind then looks both views up by id. A missing view aborts with
 * an exception that names it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMediaPlayerBinding {
  private final FrameLayout rootView;

  public final ProgressBar loadingProgressBar;

  public final VideoView videoView;

  private FragmentMediaPlayerBinding(FrameLayout rootView,
      ProgressBar loadingProgressBar, VideoView videoView) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.videoView = videoView;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final FrameLayout getRootLayout() {
    return rootView;
  }

  public static FragmentMediaPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned root is the FrameLayout itself. It then attaches
   * the root to parent only when asked, which requires parent to be non-null.
   */
  public static FragmentMediaPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // layout resource id
    View root = inflater.inflate(R.layout.fragment_media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Two lookups, progress bar first. If both views are missing, only loading_progressBar is named
   * in the exception, because the first null breaks out at once.
   */
  public static FragmentMediaPlayerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups pass. A root of another class
      // throws ClassCastException here.
      return new FragmentMediaPlayerBinding((FrameLayout) rootView, loadingProgressBar, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
