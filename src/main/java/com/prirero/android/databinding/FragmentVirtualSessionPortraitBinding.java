/*
 * Binds the portrait variant of the virtual session layout, which requires the interactive
 * container and the live player view under a ConstraintLayout root. inflate produces the tree and
 * forwards the root to bind, which checks both ids in order and throws on the first absent one. It
 * exposes the same two fields under the same names as the landscape binding.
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

public final class FragmentVirtualSessionPortraitBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout interactiveContainer;

  @NonNull
  public final StyledPlayerView livePlayerView;

  private FragmentVirtualSessionPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout interactiveContainer,
      @NonNull StyledPlayerView livePlayerView) {
    this.rootView = rootView;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root rather than the parent,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.fragment_virtual_session_portrait, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, since parent is used without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // A missing interactive_container breaks out before live_player_view is looked up, so only the
    // first absent id is ever reported.
    missingId: {
      id = R.id.interactive_container;
      ConstraintLayout interactiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      StyledPlayerView livePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new FragmentVirtualSessionPortraitBinding((ConstraintLayout) rootView,
          interactiveContainer, livePlayerView);
    }
    // getResourceName gives the full name of the id still held, such as one ending in
    // ":id/interactive_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
