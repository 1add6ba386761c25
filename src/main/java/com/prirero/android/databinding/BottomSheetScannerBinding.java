/*
 * Binds the bottom_sheet_scanner layout, whose root is a NestedScrollView containing a header, a
 * frame, a close button and a FragmentContainerView. inflate creates the views and passes the root
 * to bind. bind looks up the four child ids in order and throws on the first one missing. The root
 * fills both the private rootView and the public bottomSheetNestedScrollView field, so these two
 * fields are the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetScannerBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout bottomSheetFrame;

  /**
   * Refers to the same view as rootView and getRootLayout; no lookup is made for it, so it can
   * never be reported missing.
   */
  @NonNull
  public final NestedScrollView bottomSheetNestedScrollView;

  @NonNull
  public final ImageButton closeSheetButton;

  @NonNull
  public final FrameLayout header;

  /**
   * Required like the other children; bind throws if no FragmentContainerView with this id exists.
   */
  @NonNull
  public final FragmentContainerView nav;

  private BottomSheetScannerBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout bottomSheetFrame,
      @NonNull NestedScrollView bottomSheetNestedScrollView,
      @NonNull ImageButton closeSheetButton, @NonNull FrameLayout header,
      @NonNull FragmentContainerView nav) {
    this.rootView = rootView;
    this.bottomSheetFrame = bottomSheetFrame;
    this.bottomSheetNestedScrollView = bottomSheetNestedScrollView;
    this.closeSheetButton = closeSheetButton;
    this.header = header;
    this.nav = nav;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final NestedScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the root itself; the optional attach happens just below.
    View root = inflater.inflate(R.layout.bottom_sheet_scanner, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed bind leaves the root already added to parent when attaching was requested.
    return bind(root);
  }

  @NonNull
  public static BottomSheetScannerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks to the throw at the end; the return inside the block is reached only
    // when all four were found.
    missingId: {
      id = R.id.bottomSheetFrame;
      FrameLayout bottomSheetFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFrame == null) {
        break missingId;
      }

      // The root view itself is the nested scroll view.
      NestedScrollView bottomSheetNestedScrollView = (NestedScrollView) rootView;

      id = R.id.closeSheetButton;
      ImageButton closeSheetButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeSheetButton == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nav;
      // The cast means this id must belong to a FragmentContainerView or a subclass of it.
      FragmentContainerView nav = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      // The same root is cast again and passed twice, as rootView and as
      // bottomSheetNestedScrollView.
      return new BottomSheetScannerBinding((NestedScrollView) rootView, bottomSheetFrame,
          bottomSheetNestedScrollView, closeSheetButton, header, nav);
    }
    // If only header were missing, the checks for bottomSheetFrame and closeSheetButton pass and
    // the message ends with ":id/header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
