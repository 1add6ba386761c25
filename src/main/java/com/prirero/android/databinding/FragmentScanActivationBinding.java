/*
 * Binds the scan activation screen: a RelativeLayout root holding a camera container, a
 * CameraCrosshairs view, a QR code image, a scan text and a loading ProgressBar. bind finds five
 * children by id and reuses the root as the container field, so container and getRoot return the
 * same RelativeLayout. The first id that is absent aborts binding with a NullPointerException
 * naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import o.CameraCrosshairs;
import androidx.viewbinding.ViewBindings;

public final class FragmentScanActivationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final CameraCrosshairs cameraCrosshairs;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView scanText;

  private FragmentScanActivationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraContainer, @NonNull CameraCrosshairs cameraCrosshairs,
      @NonNull RelativeLayout container, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageView qrCode, @NonNull TextView scanText) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraCrosshairs = cameraCrosshairs;
    this.container = container;
    this.loadingProgressBar = loadingProgressBar;
    this.qrCode = qrCode;
    this.scanText = scanText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only contributes layout params. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_scan_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanActivationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.camera_container;
      LinearLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.camera_crosshairs;
      // The CameraCrosshairs type is inferred from the variable, so a view of another class with
      // this id throws ClassCastException here.
      CameraCrosshairs cameraCrosshairs = ViewBindings.findChildViewById(rootView, id);
      if (cameraCrosshairs == null) {
        break missingId;
      }

      // The root cast sits between lookups. With a non-RelativeLayout root, the two camera views
      // are checked first, and then ClassCastException is thrown before the remaining ids are
      // examined.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.scan_text;
      TextView scanText = ViewBindings.findChildViewById(rootView, id);
      if (scanText == null) {
        break missingId;
      }

      return new FragmentScanActivationBinding((RelativeLayout) rootView, cameraContainer,
          cameraCrosshairs, container, loadingProgressBar, qrCode, scanText);
    }
    // For a missing scan_text, id still holds R.id.scan_text and the message ends with
    // "<package>:id/scan_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
