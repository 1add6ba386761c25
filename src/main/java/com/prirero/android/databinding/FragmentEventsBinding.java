/*
 * Holds typed references to the views of the events layout: an app bar with a collapsing toolbar,
 * a card with text and image views, a floating action button, a swipe-refresh container, a
 * RecyclerView, filter controls and search views. The inflate overloads create the view tree and
 * pass it to bind. bind looks up twenty-one child views by ID, casts each one to its expected type
 * and hands them, with the root cast to RelativeLayout, to the private constructor. A built
 * instance only exposes these references and keeps no other state.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.honda.travelhq.R;
import com.prirero.android.eventlist.view.EventListFilterLayout;

import androidx.cardview.widget.CardView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentEventsBinding {
  /**
   * Kept private and typed as RelativeLayout; getRootView returns it with that type and getRoot
   * widens it to View.
   */
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once in the constructor, and bind only calls the
   * constructor after each lookup returned non-null, so no field of a built instance is null.
   */
  public final AppBarLayout appBarLayout;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CardView currentEventCard;

  public final TextView currentEventDates;

  public final ImageView currentEventImage;

  public final TextView currentEventLabel;

  public final TextView currentEventLocation;

  public final TextView currentEventTitle;

  public final FloatingActionButton eventListAdd;

  public final SwipeRefreshLayout eventListRefresh;

  public final Toolbar eventsToolbar;

  public final EventListFilterLayout filterControls;

  public final LinearLayout llCurrentEvent;

  public final LinearLayout llCurrentEventDates;

  public final LinearLayout llCurrentEventLocation;

  public final TextView noInstanceError;

  public final RecyclerView recyclerView;

  public final ImageView searchBack;

  public final ImageView searchClose;

  public final FrameLayout searchLayout;

  public final EditText searchText;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument order of the call in bind, because views of the same type, such as the five
   * TextViews, could be swapped without any compile error.
   */
  private FragmentEventsBinding(RelativeLayout rootView, AppBarLayout appBarLayout,
      CollapsingToolbarLayout collapsingToolbar, CardView currentEventCard,
      TextView currentEventDates, ImageView currentEventImage,
      TextView currentEventLabel, TextView currentEventLocation,
      TextView currentEventTitle, FloatingActionButton eventListAdd,
      SwipeRefreshLayout eventListRefresh, Toolbar eventsToolbar,
      EventListFilterLayout filterControls, LinearLayout llCurrentEvent,
      LinearLayout llCurrentEventDates, LinearLayout llCurrentEventLocation,
      TextView noInstanceError, RecyclerView recyclerView,
      ImageView searchBack, ImageView searchClose,
      FrameLayout searchLayout, EditText searchText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.currentEventCard = currentEventCard;
    this.currentEventDates = currentEventDates;
    this.currentEventImage = currentEventImage;
    this.currentEventLabel = currentEventLabel;
    this.currentEventLocation = currentEventLocation;
    this.currentEventTitle = currentEventTitle;
    this.eventListAdd = eventListAdd;
    this.eventListRefresh = eventListRefresh;
    this.eventsToolbar = eventsToolbar;
    this.filterControls = filterControls;
    this.llCurrentEvent = llCurrentEvent;
    this.llCurrentEventDates = llCurrentEventDates;
    this.llCurrentEventLocation = llCurrentEventLocation;
    this.noInstanceError = noInstanceError;
    this.recyclerView = recyclerView;
    this.searchBack = searchBack;
    this.searchClose = searchClose;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not resolved
   * against any container.
   */
  public static FragmentEventsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEventsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always refused here and done below instead, so the returned view is the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, and each of the twenty-one IDs must be found below it with
   * the matching view type; otherwise an exception is thrown and no binding is returned.
   */
  public static FragmentEventsBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this labeled block, skipping the constructor and falling through to
    // the exception. Lookups run in the order written, so only the first missing ID is reported
    // even when several are absent.
    missingId: {
      id = R.id.app_bar_layout;
      // A view found with this ID but of another class makes the cast throw ClassCastException
      // instead of the missing-view exception.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.currentEventCard;
      CardView currentEventCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventCard == null) {
        break missingId;
      }

      id = R.id.currentEventDates;
      TextView currentEventDates = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventDates == null) {
        break missingId;
      }

      id = R.id.currentEventImage;
      ImageView currentEventImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventImage == null) {
        break missingId;
      }

      id = R.id.currentEventLabel;
      TextView currentEventLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventLabel == null) {
        break missingId;
      }

      id = R.id.currentEventLocation;
      TextView currentEventLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventLocation == null) {
        break missingId;
      }

      id = R.id.currentEventTitle;
      TextView currentEventTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventTitle == null) {
        break missingId;
      }

      id = R.id.event_list_add;
      FloatingActionButton eventListAdd = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (eventListAdd == null) {
        break missingId;
      }

      id = R.id.event_list_refresh;
      SwipeRefreshLayout eventListRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventListRefresh == null) {
        break missingId;
      }

      id = R.id.events_toolbar;
      Toolbar eventsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (eventsToolbar == null) {
        break missingId;
      }

      id = R.id.filterControls;
      EventListFilterLayout filterControls = (EventListFilterLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterControls == null) {
        break missingId;
      }

      id = R.id.llCurrentEvent;
      LinearLayout llCurrentEvent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentEvent == null) {
        break missingId;
      }

      id = R.id.llCurrentEventDates;
      LinearLayout llCurrentEventDates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentEventDates == null) {
        break missingId;
      }

      id = R.id.llCurrentEventLocation;
      LinearLayout llCurrentEventLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentEventLocation == null) {
        break missingId;
      }

      id = R.id.no_instance_error;
      TextView noInstanceError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noInstanceError == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBack;
      ImageView searchBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchClose;
      ImageView searchClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      FrameLayout searchLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type shows up as ClassCastException
      // only after every child was found.
      return new FragmentEventsBinding((RelativeLayout) rootView, appBarLayout, collapsingToolbar,
          currentEventCard, currentEventDates, currentEventImage, currentEventLabel,
          currentEventLocation, currentEventTitle, eventListAdd, eventListRefresh, eventsToolbar,
          filterControls, llCurrentEvent, llCurrentEventDates, llCurrentEventLocation,
          noInstanceError, recyclerView, searchBack, searchClose, searchLayout, searchText);
    }
    // Reached only through a break, while id still holds the failed lookup. For example, if no
    // collapsing_toolbar view exists, getResourceName gives its package:type/entry name, so the
    // message ends in id/collapsing_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
