/*
 * Binds the removable_message_recipient layout, a LinearLayout row with a recipient name and a
 * delete button, to typed fields. Every inflation path passes through bind, which checks
 * delete_button before recipient_name. So when both are absent, the error names delete_button. The
 * binding only holds references; it registers no listeners and sets no text.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RemovableMessageRecipientBinding {
  private final LinearLayout rootView;

  public final ImageButton deleteButton;

  public final TextView recipientName;

  private RemovableMessageRecipientBinding(LinearLayout rootView,
      ImageButton deleteButton, TextView recipientName) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.recipientName = recipientName;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and is not
   * attached anywhere.
   */
  public static RemovableMessageRecipientBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RemovableMessageRecipientBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.removable_message_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RemovableMessageRecipientBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      TextView recipientName = ViewBindings.findChildViewById(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed. A layout with the wrong
      // root type and a missing child therefore fails with the missing-view error rather than
      // ClassCastException.
      return new RemovableMessageRecipientBinding((LinearLayout) rootView, deleteButton,
          recipientName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
