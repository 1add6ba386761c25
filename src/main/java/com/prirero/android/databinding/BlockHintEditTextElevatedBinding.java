/*
 * Binds the block_hint_edit_text_elevated layout to its two text-input views. inflate produces the
 * tree from that resource, adds it to parent only on request, and passes it to bind. bind finds
 * editText and then editTextInput by id and wraps them, together with the root, in a new instance.
 * It throws naming the first one that is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import com.google.android.material.textfield.TextInputEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

/**
 * Same child views as BlockHintEditTextBinding, but the root must be an CardView.
 */
public final class BlockHintEditTextElevatedBinding {
  private final CardView rootView;

  /**
   * Found by id beneath the card root; it is never null once an instance exists, since bind throws
   * before reaching the constructor if the view is absent.
   */
  public final TextInputEditText editText;

  public final TextInputLayout editTextInput;

  private BlockHintEditTextElevatedBinding(CardView rootView,
      TextInputEditText editText, TextInputLayout editTextInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextInput = editTextInput;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final CardView getRootLayout() {
    return rootView;
  }

  /**
   * Inflates without a parent: the view comes back detached, and no parent is available to build
   * LayoutParams from the root element's layout attributes.
   */
  public static BlockHintEditTextElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockHintEditTextElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; attaching happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.block_hint_edit_text_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockHintEditTextElevatedBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      TextInputLayout editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // The CardView cast runs only after both lookups succeed, so a root of the wrong type that
      // also lacks a child reports the missing id first.
      return new BlockHintEditTextElevatedBinding((CardView) rootView, editText,
          editTextInput);
    }
    // id holds whichever id broke the block, for example R.id.editText when the first lookup
    // fails, and getResourceName turns it into the package:id/entry text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
