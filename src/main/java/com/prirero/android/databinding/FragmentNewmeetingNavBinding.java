/*
 * Holds typed references to the views of one inflated layout: a ScrollView root containing text
 * inputs, buttons, progress bars, labels and two LinearLayout lists. Callers get an instance
 * through one of the inflate methods, which inflate the layout and pass its root to bind, or by
 * calling bind directly on a root they already have. bind looks up each required child by id in a
 * fixed order and throws as soon as one is absent, so a binding that is returned has every field
 * set. All fields are final, and the binding never searches the hierarchy again after
 * construction.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import android.widget.AutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import o.FormEditText;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewmeetingNavBinding {
  /**
   * Root of the bound hierarchy, cast to ScrollView in bind; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView alternativeTimeslotsLabelTv;

  @NonNull
  public final Button createButton;

  @NonNull
  public final ProgressBar createProgressBar;

  @NonNull
  public final TextView customLocationLabelTv;

  @NonNull
  public final FormEditText dateTextInputEdit;

  @NonNull
  public final TextInputLayout dateTextInputLayout;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final FormEditText durationTextInputEdit;

  @NonNull
  public final TextInputLayout durationTextInputLayout;

  @NonNull
  public final TextView externalInvitesAllowedLabelTv;

  @NonNull
  public final FormEditText locationTextInputEdit;

  @NonNull
  public final TextInputLayout locationTextInputLayout;

  @NonNull
  public final View locationsBg;

  @NonNull
  public final LinearLayout locationsContainerList;

  @NonNull
  public final TextView locationsHeaderTv;

  @NonNull
  public final ProgressBar locationsProgressBar;

  /**
   * Bound from the id meeting_container rather than meetingContainer, so search for that id when
   * tracing this view in the layout.
   */
  @NonNull
  public final ConstraintLayout meetingContainer;

  @NonNull
  public final TextView noLocationsErrorTv;

  @NonNull
  public final FormEditText notesTextInputEdit;

  @NonNull
  public final TextInputLayout notesTextInputLayout;

  @NonNull
  public final AutoCompleteTextView participantsAutoCompleteContainerEdit;

  @NonNull
  public final TextInputLayout participantsAutoCompleteContainerLayout;

  @NonNull
  public final LinearLayout participantsContainerList;

  @NonNull
  public final ProgressBar participantsSearchProgress;

  /**
   * Not looked up by id: bind casts the root itself, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Button selectDateButton;

  @NonNull
  public final Button selectDurationButton;

  @NonNull
  public final ImageView showMoreChevron;

  @NonNull
  public final TextView showMoreLocationsTv;

  @NonNull
  public final FormEditText titleTextInputEdit;

  @NonNull
  public final TextInputLayout titleTextInputLayout;

  /**
   * Private, so bind is the only way to build an instance; every argument has already been checked
   * for null there.
   */
  private FragmentNewmeetingNavBinding(@NonNull ScrollView rootView,
      @NonNull TextView alternativeTimeslotsLabelTv, @NonNull Button createButton,
      @NonNull ProgressBar createProgressBar, @NonNull TextView customLocationLabelTv,
      @NonNull FormEditText dateTextInputEdit,
      @NonNull TextInputLayout dateTextInputLayout, @NonNull Button deleteButton,
      @NonNull FormEditText durationTextInputEdit,
      @NonNull TextInputLayout durationTextInputLayout,
      @NonNull TextView externalInvitesAllowedLabelTv,
      @NonNull FormEditText locationTextInputEdit,
      @NonNull TextInputLayout locationTextInputLayout, @NonNull View locationsBg,
      @NonNull LinearLayout locationsContainerList, @NonNull TextView locationsHeaderTv,
      @NonNull ProgressBar locationsProgressBar, @NonNull ConstraintLayout meetingContainer,
      @NonNull TextView noLocationsErrorTv, @NonNull FormEditText notesTextInputEdit,
      @NonNull TextInputLayout notesTextInputLayout,
      @NonNull AutoCompleteTextView participantsAutoCompleteContainerEdit,
      @NonNull TextInputLayout participantsAutoCompleteContainerLayout,
      @NonNull LinearLayout participantsContainerList,
      @NonNull ProgressBar participantsSearchProgress, @NonNull ScrollView scroller,
      @NonNull Button selectDateButton, @NonNull Button selectDurationButton,
      @NonNull ImageView showMoreChevron, @NonNull TextView showMoreLocationsTv,
      @NonNull FormEditText titleTextInputEdit,
      @NonNull TextInputLayout titleTextInputLayout) {
    this.rootView = rootView;
    this.alternativeTimeslotsLabelTv = alternativeTimeslotsLabelTv;
    this.createButton = createButton;
    this.createProgressBar = createProgressBar;
    this.customLocationLabelTv = customLocationLabelTv;
    this.dateTextInputEdit = dateTextInputEdit;
    this.dateTextInputLayout = dateTextInputLayout;
    this.deleteButton = deleteButton;
    this.durationTextInputEdit = durationTextInputEdit;
    this.durationTextInputLayout = durationTextInputLayout;
    this.externalInvitesAllowedLabelTv = externalInvitesAllowedLabelTv;
    this.locationTextInputEdit = locationTextInputEdit;
    this.locationTextInputLayout = locationTextInputLayout;
    this.locationsBg = locationsBg;
    this.locationsContainerList = locationsContainerList;
    this.locationsHeaderTv = locationsHeaderTv;
    this.locationsProgressBar = locationsProgressBar;
    this.meetingContainer = meetingContainer;
    this.noLocationsErrorTv = noLocationsErrorTv;
    this.notesTextInputEdit = notesTextInputEdit;
    this.notesTextInputLayout = notesTextInputLayout;
    this.participantsAutoCompleteContainerEdit = participantsAutoCompleteContainerEdit;
    this.participantsAutoCompleteContainerLayout = participantsAutoCompleteContainerLayout;
    this.participantsContainerList = participantsContainerList;
    this.participantsSearchProgress = participantsSearchProgress;
    this.scroller = scroller;
    this.selectDateButton = selectDateButton;
    this.selectDurationButton = selectDurationButton;
    this.showMoreChevron = showMoreChevron;
    this.showMoreLocationsTv = showMoreLocationsTv;
    this.titleTextInputEdit = titleTextInputEdit;
    this.titleTextInputLayout = titleTextInputLayout;
  }

  /**
   * Returns the top-level view of the bound layout; scroller refers to this same ScrollView.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container until some caller adds it to one.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent, attaches only when attachToParent is true, and then binds the result;
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // layout resource of this binding
    View root = inflater.inflate(R.layout.fragment_newmeeting_nav, parent, false);
    // Passing false to inflate and adding the view here keeps the inflated root as the value
    // handed to bind, because inflate's own attach path returns the parent instead of the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if every required child of rootView is present; the first absent one,
   * in lookup order, ends the search with a NullPointerException. rootView must be a ScrollView,
   * since it is cast for both scroller and the root field.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: any break skips the return and falls to the error path below, with id still
    // holding the id of the view that was not found.
    missingId: {
      id = R.id.alternativeTimeslotsLabelTv;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no match exists.
      TextView alternativeTimeslotsLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (alternativeTimeslotsLabelTv == null) {
        break missingId;
      }

      // Example: if the layout lacks createButton, the first lookup passes, id becomes
      // R.id.createButton, this lookup returns null, and the break leaves that id for the error
      // message.
      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createProgressBar;
      ProgressBar createProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (createProgressBar == null) {
        break missingId;
      }

      id = R.id.customLocationLabelTv;
      TextView customLocationLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (customLocationLabelTv == null) {
        break missingId;
      }

      id = R.id.dateTextInputEdit;
      FormEditText dateTextInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (dateTextInputEdit == null) {
        break missingId;
      }

      id = R.id.dateTextInputLayout;
      TextInputLayout dateTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.durationTextInputEdit;
      FormEditText durationTextInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (durationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.durationTextInputLayout;
      TextInputLayout durationTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.externalInvitesAllowedLabelTv;
      TextView externalInvitesAllowedLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (externalInvitesAllowedLabelTv == null) {
        break missingId;
      }

      id = R.id.locationTextInputEdit;
      FormEditText locationTextInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.locationTextInputLayout;
      TextInputLayout locationTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.locationsBg;
      View locationsBg = ViewBindings.findChildViewById(rootView, id);
      if (locationsBg == null) {
        break missingId;
      }

      id = R.id.locationsContainerList;
      LinearLayout locationsContainerList = ViewBindings.findChildViewById(rootView, id);
      if (locationsContainerList == null) {
        break missingId;
      }

      id = R.id.locationsHeaderTv;
      TextView locationsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (locationsHeaderTv == null) {
        break missingId;
      }

      id = R.id.locationsProgressBar;
      ProgressBar locationsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (locationsProgressBar == null) {
        break missingId;
      }

      // The resource id here is spelled meeting_container, unlike the field and variable it fills.
      id = R.id.meeting_container;
      ConstraintLayout meetingContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingContainer == null) {
        break missingId;
      }

      id = R.id.noLocationsErrorTv;
      TextView noLocationsErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (noLocationsErrorTv == null) {
        break missingId;
      }

      id = R.id.notesTextInputEdit;
      FormEditText notesTextInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (notesTextInputEdit == null) {
        break missingId;
      }

      id = R.id.notesTextInputLayout;
      TextInputLayout notesTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesTextInputLayout == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerEdit;
      AutoCompleteTextView participantsAutoCompleteContainerEdit = ViewBindings.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerEdit == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerLayout;
      TextInputLayout participantsAutoCompleteContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerLayout == null) {
        break missingId;
      }

      id = R.id.participantsContainerList;
      LinearLayout participantsContainerList = ViewBindings.findChildViewById(rootView, id);
      if (participantsContainerList == null) {
        break missingId;
      }

      id = R.id.participantsSearchProgress;
      ProgressBar participantsSearchProgress = ViewBindings.findChildViewById(rootView, id);
      if (participantsSearchProgress == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because the child search never matches
      // rootView itself; a root of another type throws ClassCastException here, but only after all
      // earlier lookups have passed.
      ScrollView scroller = (ScrollView) rootView;

      id = R.id.selectDateButton;
      Button selectDateButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.selectDurationButton;
      Button selectDurationButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDurationButton == null) {
        break missingId;
      }

      id = R.id.showMoreChevron;
      ImageView showMoreChevron = ViewBindings.findChildViewById(rootView, id);
      if (showMoreChevron == null) {
        break missingId;
      }

      id = R.id.showMoreLocationsTv;
      TextView showMoreLocationsTv = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLocationsTv == null) {
        break missingId;
      }

      id = R.id.titleTextInputEdit;
      FormEditText titleTextInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleTextInputEdit == null) {
        break missingId;
      }

      id = R.id.titleTextInputLayout;
      TextInputLayout titleTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTextInputLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again for the
      // private rootView field, so rootView and scroller hold the same object.
      return new FragmentNewmeetingNavBinding((ScrollView) rootView, alternativeTimeslotsLabelTv,
          createButton, createProgressBar, customLocationLabelTv, dateTextInputEdit,
          dateTextInputLayout, deleteButton, durationTextInputEdit, durationTextInputLayout,
          externalInvitesAllowedLabelTv, locationTextInputEdit, locationTextInputLayout,
          locationsBg, locationsContainerList, locationsHeaderTv, locationsProgressBar,
          meetingContainer, noLocationsErrorTv, notesTextInputEdit, notesTextInputLayout,
          participantsAutoCompleteContainerEdit, participantsAutoCompleteContainerLayout,
          participantsContainerList, participantsSearchProgress, scroller, selectDateButton,
          selectDurationButton, showMoreChevron, showMoreLocationsTv, titleTextInputEdit,
          titleTextInputLayout);
    }
    // getResourceName turns the last recorded id into package:type/entry form, e.g.
    // <package>:id/createButton, so the message names the missing view instead of giving a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller ever holds a binding with an absent
    // view; the layout must contain every id listed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
