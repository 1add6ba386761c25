/*
 * Turns the agenda navigation layout into a holder of typed view references. inflate builds the
 * tree from R.layout.fragment_agenda_nav, optionally adds it to a parent, and hands the root to
 * bind. bind searches nine children in a fixed order, stops at the first one missing and throws,
 * naming its id. Only when all nine are found does it cast the root and construct the holder. The
 * root SwipeRefreshLayout is stored twice, as rootView and as swipeRefreshLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.honda.travelhq.R;

import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import com.google.android.material.chip.Chip;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the agenda navigation layout, whose root is a SwipeRefreshLayout that doubles as
 * swipeRefreshLayout.
 */
public final class FragmentAgendaNavBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout agendaCL;

  @NonNull
  public final Chip appliedFiltersChip;

  @NonNull
  public final FrameLayout flCalendar;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ComposeView newContentBanner;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final ComposeView offlineBanner;

  @NonNull
  public final ViewPager sessionsPager;

  /**
   * Refers to the same SwipeRefreshLayout that getRoot returns, not to a child found by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind is the only source of instances and every argument has passed its null check.
   */
  private FragmentAgendaNavBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout agendaCL, @NonNull Chip appliedFiltersChip,
      @NonNull FrameLayout flCalendar, @NonNull ProgressBar loadingProgressBar,
      @NonNull ComposeView newContentBanner, @NonNull TextView noDataDescription,
      @NonNull ImageView noDataImage, @NonNull ComposeView offlineBanner,
      @NonNull ViewPager sessionsPager, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.agendaCL = agendaCL;
    this.appliedFiltersChip = appliedFiltersChip;
    this.flCalendar = flCalendar;
    this.loadingProgressBar = loadingProgressBar;
    this.newContentBanner = newContentBanner;
    this.noDataDescription = noDataDescription;
    this.noDataImage = noDataImage;
    this.offlineBanner = offlineBanner;
    this.sessionsPager = sessionsPager;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, and then parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_agenda_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are missing, since the first failure
    // leaves the block.
    missingId: {
      id = R.id.agendaCL;
      ConstraintLayout agendaCL = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (agendaCL == null) {
        break missingId;
      }

      id = R.id.appliedFiltersChip;
      Chip appliedFiltersChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (appliedFiltersChip == null) {
        break missingId;
      }

      id = R.id.flCalendar;
      FrameLayout flCalendar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCalendar == null) {
        break missingId;
      }

      // Field names are camelCase, but the ids here are loading_progressBar and sessions_pager,
      // and the error message shows the id form.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.newContentBanner;
      // Both banners are located as ComposeView; a layout that puts another view type at either id
      // throws ClassCastException on the cast.
      ComposeView newContentBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (newContentBanner == null) {
        break missingId;
      }

      id = R.id.noDataDescription;
      TextView noDataDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      ComposeView offlineBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }

      id = R.id.sessions_pager;
      ViewPager sessionsPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (sessionsPager == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups, so a missing child is reported before a wrong
      // root type would throw ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentAgendaNavBinding((SwipeRefreshLayout) rootView, agendaCL, appliedFiltersChip,
          flCalendar, loadingProgressBar, newContentBanner, noDataDescription, noDataImage,
          offlineBanner, sessionsPager, swipeRefreshLayout);
    }
    // Only reached via break. If offlineBanner is absent, id is R.id.offlineBanner, the message
    // ends with ':id/offlineBanner', and sessions_pager is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
