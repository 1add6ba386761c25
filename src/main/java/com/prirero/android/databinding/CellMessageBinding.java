/*
 * Inflates or wraps the message cell layout: a LinearLayout root with a card, a sender image and
 * two text views found by id. Both inflate overloads pass the inflated root to bind. bind performs
 * the lookups in the order cellMessageCard, image_sender, label, title and constructs the binding
 * only when all four are present. cellMessageLayout is not looked up but is the root view itself,
 * so it aliases getRoot(). A missing view raises NullPointerException with its resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every public view field is non-null after construction.
 */
public final class CellMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cellMessageCard;

  @NonNull
  public final LinearLayout cellMessageLayout;

  @NonNull
  public final ImageView imageSender;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private CellMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cellMessageCard, @NonNull LinearLayout cellMessageLayout,
      @NonNull ImageView imageSender, @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.cellMessageCard = cellMessageCard;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the cell root and takes layout params
    // from the parent.
    View root = inflater.inflate(R.layout.cell_message, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cellMessageCard;
      CardView cellMessageCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cellMessageCard == null) {
        break missingId;
      }

      // Aliases the root. The cast fails with ClassCastException if the root is not a
      // LinearLayout, after the card lookup has already succeeded.
      LinearLayout cellMessageLayout = (LinearLayout) rootView;

      id = R.id.image_sender;
      ImageView imageSender = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellMessageBinding((LinearLayout) rootView, cellMessageCard, cellMessageLayout,
          imageSender, label, title);
    }
    // id holds whichever lookup failed first, for example R.id.label if only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
