/*
 * Builds a holder for a moderator action item laid out as a LinearLayout with an icon and a label.
 * inflate creates the view tree and hands it to bind, which looks up the image first and then the
 * label, stopping at the first one not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FeedAdminButtonBinding {
  private final LinearLayout rootView;

  public final ImageView feedModeratorActionImage;

  public final TextView feedModeratorActionLabel;

  private FeedAdminButtonBinding(LinearLayout rootView, ImageView feedModeratorActionImage,
      TextView feedModeratorActionLabel) {
    this.rootView = rootView;
    this.feedModeratorActionImage = feedModeratorActionImage;
    this.feedModeratorActionLabel = feedModeratorActionLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedAdminButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeedAdminButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_admin_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedAdminButtonBinding bind(View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view. If feedModeratorActionImage is absent, the label is never searched and the message
    // reports the image's resource name.
    int id;
    missingId: {
      id = R.id.feedModeratorActionImage;
      ImageView feedModeratorActionImage = ViewBindings.findChildViewById(rootView, id);
      if (feedModeratorActionImage == null) {
        break missingId;
      }

      id = R.id.feedModeratorActionLabel;
      TextView feedModeratorActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedModeratorActionLabel == null) {
        break missingId;
      }

      // The cast happens only after both children are found, so a root that is not a LinearLayout
      // raises ClassCastException at this point.
      return new FeedAdminButtonBinding((LinearLayout) rootView, feedModeratorActionImage,
          feedModeratorActionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
