/*
 * Binds the preference_multiline layout to its summary text, title text and widget frame, so code
 * can fill a preference row without repeated view lookups. Creation always ends in bind, whether
 * it starts from an inflater or from an existing view. Bind returns a binding only when all three
 * children are present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.honda.travelhq.R;

public final class PreferenceMultilineBinding {
  private final LinearLayout rootView;

  public final TextView summary;

  public final TextView title;

  public final LinearLayout widgetFrame;

  private PreferenceMultilineBinding(LinearLayout rootView, TextView summary,
      TextView title, LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final LinearLayout getRootLayout() {
    return rootView;
  }

  public static PreferenceMultilineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PreferenceMultilineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_multiline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PreferenceMultilineBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // These ids come from the platform's android.R rather than the app's R, so the layout must
      // declare its children with the framework ids summary, title and widget_frame; app-defined
      // ids with the same names have different values and would not match.
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      // widget_frame is typed as a LinearLayout here, so the layout must use that class or a
      // subclass for it, or the assignment from the generic lookup throws ClassCastException.
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new PreferenceMultilineBinding((LinearLayout) rootView, summary, title, widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
