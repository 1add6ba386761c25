/*
 * Binds the picture-in-picture variant of the virtual session layout, where the live player view
 * is the single required child. inflate creates the tree and bind finds that one view, throwing
 * with its resource name if it is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentVirtualSessionPipBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyledPlayerView livePlayerView;

  private FragmentVirtualSessionPipBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyledPlayerView livePlayerView) {
    this.rootView = rootView;
    this.livePlayerView = livePlayerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root; attaching, when asked, is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_virtual_session_pip, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // With one lookup, id can only be live_player_view when the block breaks.
    missingId: {
      id = R.id.live_player_view;
      StyledPlayerView livePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a ConstraintLayout.
      return new FragmentVirtualSessionPipBinding((ConstraintLayout) rootView,
          livePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message names the absent id, for example ending in
    // ":id/live_player_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
