/*
 * Binds the views of a layout with a RelativeLayout root into final fields: a ConstraintLayout
 * with two ImageViews and a Guideline, a ScrollView, a LinearLayout, a title, an icon, a separator
 * and an anchor view. The inflate overloads build the hierarchy and pass its root to bind. bind
 * resolves eleven children by id, takes noteRL from the root by cast, and throws naming the first
 * id it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import android.widget.ImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.ConstraintLayout;
import o.NoteParentLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentNoteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout attachImagesLayout;

  /**
   * A Guideline is a View inside ConstraintLayout, so it is found by id like any other child even
   * though it draws nothing.
   */
  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final NoteParentLayout noteParent;

  /**
   * Same object as rootView: bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout noteRL;

  @NonNull
  public final ScrollView noteScrollView;

  @NonNull
  public final View noteSeparator;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final ImageView parentIcon;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final View popupMenuAnchor;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private FragmentNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout attachImagesLayout, @NonNull Guideline gCenter,
      @NonNull ImageView ivCamera, @NonNull ImageView ivGallery,
      @NonNull NoteParentLayout noteParent,
      @NonNull RelativeLayout noteRL, @NonNull ScrollView noteScrollView,
      @NonNull View noteSeparator, @NonNull LinearLayout notesLayout, @NonNull ImageView parentIcon,
      @NonNull TextView parentTitle, @NonNull View popupMenuAnchor) {
    this.rootView = rootView;
    this.attachImagesLayout = attachImagesLayout;
    this.gCenter = gCenter;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.noteParent = noteParent;
    this.noteRL = noteRL;
    this.noteScrollView = noteScrollView;
    this.noteSeparator = noteSeparator;
    this.notesLayout = notesLayout;
    this.parentIcon = parentIcon;
    this.parentTitle = parentTitle;
    this.popupMenuAnchor = popupMenuAnchor;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout params apply, but attaches only when attachToParent is true,
   * in which case parent must be non-null.
   */
  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // layout resource of this binding
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; the lookup order below decides which missing id is reported
   * when several are absent.
   */
  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.attachImagesLayout;
      ConstraintLayout attachImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachImagesLayout == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.noteParent;
      NoteParentLayout noteParent = ViewBindings.findChildViewById(rootView, id);
      if (noteParent == null) {
        break missingId;
      }

      // findChildViewById only searches beneath rootView, so the root is cast instead; a root that
      // is not a RelativeLayout throws ClassCastException here, after the first five lookups have
      // passed.
      RelativeLayout noteRL = (RelativeLayout) rootView;

      id = R.id.noteScrollView;
      ScrollView noteScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noteScrollView == null) {
        break missingId;
      }

      id = R.id.noteSeparator;
      View noteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (noteSeparator == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.parentIcon;
      ImageView parentIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.parentTitle;
      TextView parentTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      // Reached only when all eleven lookups are non-null; noteRL and the private root field
      // receive the same RelativeLayout.
      return new FragmentNoteBinding((RelativeLayout) rootView, attachImagesLayout, gCenter,
          ivCamera, ivGallery, noteParent, noteRL, noteScrollView, noteSeparator, notesLayout,
          parentIcon, parentTitle, popupMenuAnchor);
    }
    // id holds whichever lookup broke out of the block, e.g. R.id.parentIcon if the icon is
    // absent, and it is reported by resource name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
