/*
 * Binds the video call onboarding dialog layout, whose ConstraintLayout root holds a PreviewView,
 * three FloatingActionButtons, a Button and three TextViews. inflate inflates the layout
 * unattached, attaches it to the parent only on request, and always finishes in bind. bind looks
 * up the eight children in a fixed order and stops at the first one missing, throwing a
 * NullPointerException with its resource name. A returned binding therefore holds every view, none
 * of them null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so each public field refers to a view found under the root at
 * bind time.
 */
public final class DialogVideoCallOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final FloatingActionButton close;

  @NonNull
  public final FloatingActionButton fabDisableCamera;

  @NonNull
  public final FloatingActionButton fabMute;

  @NonNull
  public final Button join;

  @NonNull
  public final TextView noVideoPlaceholder;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull FloatingActionButton close,
      @NonNull FloatingActionButton fabDisableCamera, @NonNull FloatingActionButton fabMute,
      @NonNull Button join, @NonNull TextView noVideoPlaceholder, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.close = close;
    this.fabDisableCamera = fabDisableCamera;
    this.fabMute = fabMute;
    this.join = join;
    this.noVideoPlaceholder = noVideoPlaceholder;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root rather than the parent, which bind requires;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_video_call_onboarding, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Breaking out skips the constructor and lands on the error path, with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.camera_preview;
      // The order of lookups decides which id is reported when several views are missing: the
      // first absent one in this sequence.
      PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.close;
      // Each cast assumes the view with that id has the matching type; a mismatch throws
      // ClassCastException rather than the missing-view exception.
      FloatingActionButton close = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fab_disable_camera;
      FloatingActionButton fabDisableCamera =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabDisableCamera == null) {
        break missingId;
      }

      id = R.id.fab_mute;
      FloatingActionButton fabMute = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabMute == null) {
        break missingId;
      }

      id = R.id.join;
      Button join = (Button) ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.no_video_placeholder;
      TextView noVideoPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noVideoPlaceholder == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root cast throws ClassCastException
      // unless the root is a ConstraintLayout.
      return new DialogVideoCallOnboardingBinding((ConstraintLayout) rootView, cameraPreview, close,
          fabDisableCamera, fabMute, join, noVideoPlaceholder, subtitle, title);
    }
    // For example, if camera_preview, close, fab_disable_camera and fab_mute are found but join is
    // missing, id is R.id.join and the message names that resource; the later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
