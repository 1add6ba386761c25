/*
 * Binds the row_agenda_banner layout to five views under a FrameLayout root: an info
 * RelativeLayout, start and end time texts, an image and a title. Both inflate overloads end in
 * bind. Bind looks the five ids up in a fixed order and turns the first miss into a
 * NullPointerException carrying that id's resource name. Container and leaf views are looked up
 * the same way, so bannerInfoLayout is a required child just like the texts.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowAgendaBannerBinding {
  private final FrameLayout rootView;

  public final RelativeLayout bannerInfoLayout;

  public final TextView endTime;

  public final ImageView image;

  public final TextView startTime;

  public final TextView title;

  private RowAgendaBannerBinding(FrameLayout rootView,
      RelativeLayout bannerInfoLayout, TextView endTime,
      ImageView image, TextView startTime, TextView title) {
    this.rootView = rootView;
    this.bannerInfoLayout = bannerInfoLayout;
    this.endTime = endTime;
    this.image = image;
    this.startTime = startTime;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final FrameLayout getRootLayout() {
    return rootView;
  }

  public static RowAgendaBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAgendaBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_agenda_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether freshly inflated or supplied by a caller, the view goes through the same lookups, so
    // both paths fail the same way on a missing child.
    return bind(root);
  }

  public static RowAgendaBannerBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides the report: with bannerInfoLayout and title both missing, the message
      // names bannerInfoLayout because it is tried first.
      id = R.id.bannerInfoLayout;
      RelativeLayout bannerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerInfoLayout == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed; a root of another type then
      // throws ClassCastException.
      return new RowAgendaBannerBinding((FrameLayout) rootView, bannerInfoLayout, endTime, image,
          startTime, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
