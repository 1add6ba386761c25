/*
 * Binds the recording_countdown layout, whose only required child is the tvCountdown text view, to
 * a typed holder. Callers obtain an instance through inflate or bind. The two inflate overloads
 * differ only in whether a parent is supplied for layout parameters and attachment.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RecordingCountdownBinding {
  private final LinearLayout rootView;

  public final TextView tvCountdown;

  private RecordingCountdownBinding(LinearLayout rootView,
      TextView tvCountdown) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final LinearLayout getRootLayout() {
    return rootView;
  }

  public static RecordingCountdownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied through addView after inflation rather than by the inflater, so
   * parent must not be null when it is true.
   */
  public static RecordingCountdownBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recording_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecordingCountdownBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      return new RecordingCountdownBinding((LinearLayout) rootView, tvCountdown);
    }
    // Only one lookup can break out of the block, so reaching here means tvCountdown was not
    // found; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
