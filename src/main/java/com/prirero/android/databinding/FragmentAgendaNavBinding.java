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

import view.CalendarFrame;
import view.Banner;
import view.Chip;
import o.ContentLayout;
import view.SwipeRefresh;
import view.ViewFinder;

/**
 * Binds the agenda navigation layout, whose root is a SwipeRefresh that doubles as
 * swipeRefreshLayout.
 */
public final class FragmentAgendaNavBinding implements ViewBinding {
  @NonNull
  private final SwipeRefresh rootView;

  @NonNull
  public final ContentLayout agendaCL;

  @NonNull
  public final Chip appliedFiltersChip;

  @NonNull
  public final CalendarFrame flCalendar;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final Banner newContentBanner;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final Banner offlineBanner;

  @NonNull
  public final ViewPager sessionsPager;

  @NonNull
  public final SwipeRefresh swipeRefreshLayout;

  private FragmentAgendaNavBinding(@NonNull SwipeRefresh rootView,
      @NonNull ContentLayout agendaCL, @NonNull Chip appliedFiltersChip,
      @NonNull CalendarFrame flCalendar, @NonNull ProgressBar loadingProgressBar,
      @NonNull Banner newContentBanner, @NonNull TextView noDataDescription,
      @NonNull ImageView noDataImage, @NonNull Banner offlineBanner,
      @NonNull ViewPager sessionsPager, @NonNull SwipeRefresh swipeRefreshLayout) {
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
  public SwipeRefresh getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own root view.
    View root = inflater.inflate(2131624087, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails with NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order; only the first missing id is reported even if several are
      // absent.
      id = R.id.agendaCL;
      ContentLayout agendaCL = (ContentLayout) ViewFinder.findChildViewById(rootView, id);
      if (agendaCL == null) {
        break missingId;
      }

      id = R.id.appliedFiltersChip;
      Chip appliedFiltersChip = (Chip) ViewFinder.findChildViewById(rootView, id);
      if (appliedFiltersChip == null) {
        break missingId;
      }

      id = R.id.flCalendar;
      CalendarFrame flCalendar = (CalendarFrame) ViewFinder.findChildViewById(rootView, id);
      if (flCalendar == null) {
        break missingId;
      }

      // The field name loadingProgressBar maps to the resource id loading_progressBar.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.newContentBanner;
      Banner newContentBanner = (Banner) ViewFinder.findChildViewById(rootView, id);
      if (newContentBanner == null) {
        break missingId;
      }

      id = R.id.noDataDescription;
      TextView noDataDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      Banner offlineBanner = (Banner) ViewFinder.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }

      // The field name sessionsPager maps to the resource id sessions_pager.
      id = R.id.sessions_pager;
      ViewPager sessionsPager = (ViewPager) ViewFinder.findChildViewById(rootView, id);
      if (sessionsPager == null) {
        break missingId;
      }

      // The root is the refresh layout itself, so this cast comes after all lookups and cannot
      // trigger the missing-view path.
      SwipeRefresh swipeRefreshLayout = (SwipeRefresh) rootView;

      return new FragmentAgendaNavBinding((SwipeRefresh) rootView, agendaCL, appliedFiltersChip,
          flCalendar, loadingProgressBar, newContentBanner, noDataDescription, noDataImage,
          offlineBanner, sessionsPager, swipeRefreshLayout);
    }
    // The id here is the one assigned just before the failing lookup, resolved to its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
