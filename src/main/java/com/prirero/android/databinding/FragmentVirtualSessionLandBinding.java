/*
 * Binds the landscape variant of the virtual session layout, which requires only the interactive
 * container and the live player view. inflate builds the tree and calls bind, which finds both ids
 * in turn and throws naming the first one absent. Field names and ids match the portrait
 * binding's.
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

public final class FragmentVirtualSessionLandBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout interactiveContainer;

  @NonNull
  public final StyledPlayerView livePlayerView;

  private FragmentVirtualSessionLandBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.fragment_virtual_session_land, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionLandBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // Two lookups run in order; if both views are missing, interactive_container is the one named
    // in the error.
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

      // The root cast expects a ConstraintLayout and throws a ClassCastException for any other
      // root type.
      return new FragmentVirtualSessionLandBinding((ConstraintLayout) rootView,
          interactiveContainer, livePlayerView);
    }
    // The thrown message carries the full resource name, for example ending in
    // ":id/live_player_view" when only the player is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
