/*
 * Binds a toolbar layout of five ImageViews held in a LinearLayout root. bind looks them up in
 * field order, annotateButton through shareButton, and constructs the binding only when all five
 * are found. The first missing view is named in the exception. inflate builds the tree and
 * delegates to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class PdfToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other four, bound as ImageView; the class attaches no listeners, so click behavior is
   * set wherever the binding is used.
   */
  @NonNull
  public final ImageView annotateButton;

  @NonNull
  public final ImageView gridButton;

  @NonNull
  public final ImageView qaButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView shareButton;

  /**
   * Private, and bind is the only caller, so every field refers to a view that was found under the
   * root.
   */
  private PdfToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView annotateButton,
      @NonNull ImageView gridButton, @NonNull ImageView qaButton, @NonNull ImageView searchButton,
      @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.annotateButton = annotateButton;
    this.gridButton = gridButton;
    this.qaButton = qaButton;
    this.searchButton = searchButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PdfToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pdf_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search lets the error path report which view was missing; for
      // example, if annotateButton and gridButton are found but qaButton is not, the message names
      // qaButton and later lookups are skipped.
      id = R.id.annotateButton;
      ImageView annotateButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (annotateButton == null) {
        break missingId;
      }

      id = R.id.gridButton;
      ImageView gridButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.qaButton;
      ImageView qaButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qaButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout top view; any other type throws ClassCastException
      // instead of the missing-view error.
      return new PdfToolbarBinding((LinearLayout) rootView, annotateButton, gridButton, qaButton,
          searchButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
