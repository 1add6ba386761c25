/*
 * Holds typed references to the views of the camera layout: four image buttons, an image preview,
 * a PreviewView, a progress bar, a label and a nested binding for an included countdown layout.
 * inflate builds the view tree and passes it to bind. bind looks up each child by ID in a fixed
 * order and throws on the first one that is missing, then the private constructor stores the views
 * under the RelativeLayout root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFeedCameraBinding {
  private final RelativeLayout rootView;

  public final ImageView btnAcceptPreview;

  public final ImageView btnCapture;

  public final ImageView btnRejectPreview;

  public final ImageView btnSwitchCameras;

  public final ImageView imagePreview;

  /**
   * Unlike the other fields, this holds a nested binding object rather than a view; the included
   * layout's views are reached through it.
   */
  public final RecordingCountdownBinding llRecordingCountdown;

  public final PreviewView previewView;

  public final ProgressBar progressBar;

  public final TextView tvCaptureLabel;

  private FragmentFeedCameraBinding(RelativeLayout rootView,
      ImageView btnAcceptPreview, ImageView btnCapture,
      ImageView btnRejectPreview, ImageView btnSwitchCameras,
      ImageView imagePreview, RecordingCountdownBinding llRecordingCountdown,
      PreviewView previewView, ProgressBar progressBar,
      TextView tvCaptureLabel) {
    this.rootView = rootView;
    this.btnAcceptPreview = btnAcceptPreview;
    this.btnCapture = btnCapture;
    this.btnRejectPreview = btnRejectPreview;
    this.btnSwitchCameras = btnSwitchCameras;
    this.imagePreview = imagePreview;
    this.llRecordingCountdown = llRecordingCountdown;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.tvCaptureLabel = tvCaptureLabel;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  public static FragmentFeedCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFeedCameraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused in the inflater call and done separately below, so the layout
    // root is what gets bound. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.fragment_feed_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFeedCameraBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAcceptPreview;
      ImageView btnAcceptPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptPreview == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      ImageView btnCapture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnRejectPreview;
      ImageView btnRejectPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnRejectPreview == null) {
        break missingId;
      }

      id = R.id.btnSwitchCameras;
      ImageView btnSwitchCameras = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCameras == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.llRecordingCountdown;
      // Looked up as a plain View with no cast, because it is only handed to
      // RecordingCountdownBinding.bind on the next line.
      View llRecordingCountdown = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingCountdown == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method before the lookups for previewView,
      // progressBar and tvCaptureLabel run.
      RecordingCountdownBinding binding_llRecordingCountdown = RecordingCountdownBinding.bind(llRecordingCountdown);

      id = R.id.previewView;
      PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCaptureLabel;
      TextView tvCaptureLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureLabel == null) {
        break missingId;
      }

      return new FragmentFeedCameraBinding((RelativeLayout) rootView, btnAcceptPreview, btnCapture,
          btnRejectPreview, btnSwitchCameras, imagePreview, binding_llRecordingCountdown,
          previewView, progressBar, tvCaptureLabel);
    }
    // id names the first missing view in lookup order. For example, if btnCapture is absent but
    // every later view exists, the message names btnCapture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
