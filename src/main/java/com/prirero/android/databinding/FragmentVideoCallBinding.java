/*
 * Gives typed, non-null access to the views of the video call layout so callers never look views
 * up by id themselves. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child in a fixed order, wraps the included picture-in-picture row in its own
 * binding, and only then calls the private constructor. A layout lacking any required id makes
 * bind throw, so a binding that exists has every public field filled.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import o.UserInteractions;

public final class FragmentVideoCallBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomButtonsBarrier;

  /**
   * A nested binding rather than a raw view: bind passes the container_pip view through
   * RowVideoCallSingleBinding.bind, so callers reach the row's children through this object.
   */
  @NonNull
  public final RowVideoCallSingleBinding containerPip;

  @NonNull
  public final FloatingActionButton fabDisableCamera;

  @NonNull
  public final FloatingActionButton fabHangUp;

  @NonNull
  public final FloatingActionButton fabMute;

  @NonNull
  public final FloatingActionButton fabPaxList;

  @NonNull
  public final FloatingActionButton fabPip;

  @NonNull
  public final FloatingActionButton fabSwitchCamera;

  @NonNull
  public final Button openEmbed;

  @NonNull
  public final UserInteractions userInteractions;

  @NonNull
  public final RecyclerView videoCallRecyclerView;

  /**
   * Private so that instances only come from bind, after every lookup has succeeded.
   */
  private FragmentVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomButtonsBarrier,
      @NonNull RowVideoCallSingleBinding containerPip,
      @NonNull FloatingActionButton fabDisableCamera, @NonNull FloatingActionButton fabHangUp,
      @NonNull FloatingActionButton fabMute, @NonNull FloatingActionButton fabPaxList,
      @NonNull FloatingActionButton fabPip, @NonNull FloatingActionButton fabSwitchCamera,
      @NonNull Button openEmbed, @NonNull UserInteractions userInteractions,
      @NonNull RecyclerView videoCallRecyclerView) {
    this.rootView = rootView;
    this.bottomButtonsBarrier = bottomButtonsBarrier;
    this.containerPip = containerPip;
    this.fabDisableCamera = fabDisableCamera;
    this.fabHangUp = fabHangUp;
    this.fabMute = fabMute;
    this.fabPaxList = fabPaxList;
    this.fabPip = fabPip;
    this.fabSwitchCamera = fabSwitchCamera;
    this.openEmbed = openEmbed;
    this.userInteractions = userInteractions;
    this.videoCallRecyclerView = videoCallRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params here
    // and bind always receives the layout's own root; passing true would make inflate return the
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCallBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error code below; only a run where all eleven lookups succeed reaches the
    // constructor. Lookups follow alphabetical id order, so when several views are absent the
    // earliest name in that order is reported.
    missingId: {
      id = R.id.bottom_buttons_barrier;
      Barrier bottomButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.container_pip;
      View containerPip = ViewBindings.findChildViewById(rootView, id);
      if (containerPip == null) {
        break missingId;
      }
      // The row is bound before the remaining lookups, so anything thrown by its bind surfaces
      // before a later missing id here could be reported.
      RowVideoCallSingleBinding binding_containerPip = RowVideoCallSingleBinding.bind(containerPip);

      id = R.id.fab_disable_camera;
      FloatingActionButton fabDisableCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabDisableCamera == null) {
        break missingId;
      }

      id = R.id.fab_hang_up;
      FloatingActionButton fabHangUp = ViewBindings.findChildViewById(rootView, id);
      if (fabHangUp == null) {
        break missingId;
      }

      id = R.id.fab_mute;
      FloatingActionButton fabMute = ViewBindings.findChildViewById(rootView, id);
      if (fabMute == null) {
        break missingId;
      }

      id = R.id.fab_pax_list;
      FloatingActionButton fabPaxList = ViewBindings.findChildViewById(rootView, id);
      if (fabPaxList == null) {
        break missingId;
      }

      id = R.id.fab_pip;
      FloatingActionButton fabPip = ViewBindings.findChildViewById(rootView, id);
      if (fabPip == null) {
        break missingId;
      }

      id = R.id.fab_switch_camera;
      FloatingActionButton fabSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabSwitchCamera == null) {
        break missingId;
      }

      id = R.id.open_embed;
      Button openEmbed = ViewBindings.findChildViewById(rootView, id);
      if (openEmbed == null) {
        break missingId;
      }

      id = R.id.user_interactions;
      UserInteractions userInteractions = ViewBindings.findChildViewById(rootView, id);
      if (userInteractions == null) {
        break missingId;
      }

      id = R.id.video_call_recycler_view;
      RecyclerView videoCallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root fails
      // here with a ClassCastException, not the missing-view error.
      return new FragmentVideoCallBinding((ConstraintLayout) rootView,
          bottomButtonsBarrier, binding_containerPip, fabDisableCamera, fabHangUp, fabMute,
          fabPaxList, fabPip, fabSwitchCamera, openEmbed, userInteractions, videoCallRecyclerView);
    }
    // getResourceName expands the numeric id to its full "package:type/entry" form; for example,
    // if fab_mute is absent while the ids before it exist, the message ends with ":id/fab_mute".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
