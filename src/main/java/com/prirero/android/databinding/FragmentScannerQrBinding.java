/*
 * Binds the fragment_scanner_qr layout, whose FrameLayout root holds a background view and two
 * image children. Callers either use inflate, which inflates the layout and passes its root to
 * bind, or call bind on a root they already have. bind resolves backgroundOverlay, qrAvatar and
 * qrContainer in that order and builds the binding. The first lookup that returns null instead
 * throws with that id's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the QR screen. It holds an overlay and two RoundedImageView views, all required.
 */
public final class FragmentScannerQrBinding implements ViewBinding {
  /**
   * Not looked up; set from the root handed to bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final RoundedImageView qrAvatar;

  @NonNull
  public final RoundedImageView qrContainer;

  private FragmentScannerQrBinding(@NonNull FrameLayout rootView,
      @NonNull View backgroundOverlay, @NonNull RoundedImageView qrAvatar, @NonNull RoundedImageView qrContainer) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.qrAvatar = qrAvatar;
    this.qrContainer = qrContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create fitting layout params while attachToRoot stays
    // false; attaching is done manually below.
    View root = inflater.inflate(R.layout.fragment_scanner_qr, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.qrAvatar;
      RoundedImageView qrAvatar = ViewBindings.findChildViewById(rootView, id);
      if (qrAvatar == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      RoundedImageView qrContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all three lookups, so a root of the wrong
      // type fails with ClassCastException rather than with the missing-view message.
      return new FragmentScannerQrBinding((FrameLayout) rootView, backgroundOverlay, qrAvatar,
          qrContainer);
    }
    // If qrAvatar is absent, id was last set to qrAvatar's id and qrContainer is never checked, so
    // the message names qrAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
