/*
 * Turns the agenda list layout into a holder of typed view references. inflate builds the tree
 * from R.layout.fragment_agenda_list, optionally adds it to a parent, and passes the root to bind.
 * bind finds a text view, an image, a progress bar and a RecyclerView below the root, and
 * constructs the holder only when all four are present; otherwise it throws, naming the first
 * absent id. Every field is final, so the references stay fixed for the life of the instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the agenda list layout; its root is cast to ConstraintLayout and also serves as
 * containerWithPlaceholder.
 */
public final class FragmentAgendaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout containerWithPlaceholder;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after each child lookup has returned non-null.
   */
  private FragmentAgendaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerWithPlaceholder, @NonNull TextView noDataDescription,
      @NonNull ImageView noDataImage, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.containerWithPlaceholder = containerWithPlaceholder;
    this.noDataDescription = noDataDescription;
    this.noDataImage = noDataImage;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a container, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only shapes layout params; attaching is done
    // by the addView below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_agenda_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // if children are also missing.
      ConstraintLayout containerWithPlaceholder = (ConstraintLayout) rootView;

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

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentAgendaListBinding((ConstraintLayout) rootView, containerWithPlaceholder,
          noDataDescription, noDataImage, progressBar, recyclerView);
    }
    // Reached only through break, with id holding the lookup that failed. If noDataImage is
    // absent, the message ends with ':id/noDataImage', and progressBar and recyclerView are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
