/*
 * Wraps the row_voting_result layout so callers reach its ten child views through typed final
 * fields instead of repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated view straight to bind.
 * bind looks up each required child in a fixed order. On the first one missing it stops and throws
 * a NullPointerException naming that id, so a binding object only exists with every field set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class RowVotingResultBinding {
  /**
   * Held privately and exposed through getRoot; bind casts the given view to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind stores it without a cast and any view class is accepted under
   * this id.
   */
  @NonNull
  public final View answerColor;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView rankLabel;

  @NonNull
  public final TextView rankValue;

  @NonNull
  public final ConstraintLayout rowContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView votesCount;

  @NonNull
  public final TextView votesLabel;

  @NonNull
  public final TextView votesPercent;

  private RowVotingResultBinding(@NonNull LinearLayout rootView, @NonNull View answerColor,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView rankLabel,
      @NonNull TextView rankValue, @NonNull ConstraintLayout rowContent, @NonNull TextView title,
      @NonNull TextView votesCount, @NonNull TextView votesLabel, @NonNull TextView votesPercent) {
    this.rootView = rootView;
    this.answerColor = answerColor;
    this.description = description;
    this.image = image;
    this.rankLabel = rankLabel;
    this.rankValue = rankValue;
    this.rowContent = rowContent;
    this.title = title;
    this.votesCount = votesCount;
    this.votesLabel = votesLabel;
    this.votesPercent = votesPercent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVotingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVotingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done separately below, never by the inflater.
    View root = inflater.inflate(R.layout.row_voting_result, parent, false);
    // attachToParent must only be true with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVotingResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every found view is declared inside this block, so leaving it by break skips the constructor
    // and falls through to the error path with id still holding the last id tried. For example, if
    // rankValue is absent, the five earlier lookups succeed, id equals R.id.rankValue, and the
    // four later views are never searched for.
    missingId: {
      id = R.id.answerColor;
      View answerColor = ViewBindings.findChildViewById(rootView, id);
      if (answerColor == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rankLabel;
      TextView rankLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.rankValue;
      TextView rankValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankValue == null) {
        break missingId;
      }

      id = R.id.rowContent;
      ConstraintLayout rowContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.votesCount;
      TextView votesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (votesCount == null) {
        break missingId;
      }

      id = R.id.votesLabel;
      TextView votesLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (votesLabel == null) {
        break missingId;
      }

      id = R.id.votesPercent;
      TextView votesPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (votesPercent == null) {
        break missingId;
      }

      return new RowVotingResultBinding((LinearLayout) rootView, answerColor, description, image,
          rankLabel, rankValue, rowContent, title, votesCount, votesLabel, votesPercent);
    }
    // getResourceName turns the int id into its full resource name so the message is readable;
    // this runs only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
