/*
 * Binds the fragment_carousel_page layout to five typed children, namely three caption text views,
 * an image and a title, under a LinearLayout root. bind checks them in a fixed order
 * (caption_bottom, caption_golden, caption_top, image, title) and stops at the first one that is
 * missing. A layout lacking both image and title therefore reports only image. The inflate
 * overloads are thin front ends that end in bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;

/** View binding for fragment_carousel_page.xml. */
public final class FragmentCarouselPageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captionBottom;

  @NonNull
  public final TextView captionGolden;

  @NonNull
  public final TextView captionTop;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private FragmentCarouselPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView captionBottom, @NonNull TextView captionGolden, @NonNull TextView captionTop,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.captionBottom = captionBottom;
    this.captionGolden = captionGolden;
    this.captionTop = captionTop;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentCarouselPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarouselPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_carousel_page, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarouselPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when the id is absent.
      id = R.id.caption_bottom;
      TextView captionBottom =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionBottom == null) {
        break missingId;
      }

      id = R.id.caption_golden;
      TextView captionGolden =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionGolden == null) {
        break missingId;
      }

      id = R.id.caption_top;
      TextView captionTop =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionTop == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-id message.
      return new FragmentCarouselPageBinding((LinearLayout) rootView, captionBottom, captionGolden,
          captionTop, image, title);
    }
    // For example, if caption_golden is absent, id still holds R.id.caption_golden here and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
