/*
 * Binds a layout whose root is a ScrollView holding a ReplyView and a PrireRoEditText, giving
 * callers typed references to both and to the root. inflate produces the layout and always passes
 * it to bind. bind looks up the two children and throws, naming the first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.honda.travelhq.R;
import com.prirero.android.ui.views.PrireRoEditText;

import o.ReplyView;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewMessageBinding {
  private final ScrollView rootView;

  /**
   * The cast in bind requires the view under id action_edit_text to be a ReplyView; any other
   * class throws ClassCastException.
   */
  public final ReplyView actionEditText;

  public final PrireRoEditText autocompleteContainer;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by a lookup.
   */
  public final ScrollView newMessageSV;

  private FragmentNewMessageBinding(ScrollView rootView,
      ReplyView actionEditText, PrireRoEditText autocompleteContainer,
      ScrollView newMessageSV) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.autocompleteContainer = autocompleteContainer;
    this.newMessageSV = newMessageSV;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final ScrollView getRootLayout() {
    return rootView;
  }

  public static FragmentNewMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNewMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // layout resource id
    View root = inflater.inflate(R.layout.fragment_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is action_edit_text, then autocompleteContainer. The root is cast to ScrollView
   * only after both are found, and that one cast fills both newMessageSV and rootView.
   */
  public static FragmentNewMessageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.action_edit_text;
      ReplyView actionEditText = (ReplyView) ViewBindings.findChildViewById(rootView, id);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.autocompleteContainer;
      PrireRoEditText autocompleteContainer = (PrireRoEditText) ViewBindings.findChildViewById(rootView, id);
      if (autocompleteContainer == null) {
        break missingId;
      }

      ScrollView newMessageSV = (ScrollView) rootView;

      return new FragmentNewMessageBinding((ScrollView) rootView, actionEditText,
          autocompleteContainer, newMessageSV);
    }
    // Reached only through a break, so id names the lookup that returned null. The numeric id is
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
