package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import o.AudioAttributesImplBaseParcelizer;
import o.LivePlayerView;
import o.PointerInteropFilter_androidKt$pointerInteropFilter$3;

/**
 * Binding for the picture-in-picture variant, which needs only the live player besides the root.
 */
public final class FragmentVirtualSessionPipBinding {
  @NonNull
  private final PointerInteropFilter_androidKt$pointerInteropFilter$3 rootView;

  @NonNull
  public final LivePlayerView livePlayerView;

  private FragmentVirtualSessionPipBinding(@NonNull PointerInteropFilter_androidKt$pointerInteropFilter$3 rootView,
      @NonNull LivePlayerView livePlayerView) {
    this.rootView = rootView;
    this.livePlayerView = livePlayerView;
  }

  @NonNull
  public PointerInteropFilter_androidKt$pointerInteropFilter$3 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so layout params come from parent; attaching is a separate step taken only
    // on request.
    View root = inflater.inflate(R.layout.fragment_virtual_session_pip, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // The single required lookup; if it returns null the block is left and the error path reports
    // live_player_view.
    missingId: {
      id = R.id.live_player_view;
      LivePlayerView livePlayerView = AudioAttributesImplBaseParcelizer.IconCompatParcelizer(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      // The root must be of the container type or this cast throws ClassCastException.
      return new FragmentVirtualSessionPipBinding((PointerInteropFilter_androidKt$pointerInteropFilter$3) rootView,
          livePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
