/*
 * Binds the digit_layout layout, whose LinearLayout root holds six EditText fields, digit0 to
 * digit5, plus one more EditText, hiddenDigitText. Callers get the binding from inflate, which
 * inflates the layout, attaches it if asked and then calls bind, or from bind on an existing view.
 * bind looks up the digit fields in index order and then the hidden field, and throws on the first
 * one that is absent. The root is exposed twice, through getRoot and through digitViewLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class DigitLayoutBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final EditText digit0;

   @NonNull
   public final EditText digit1;

   @NonNull
   public final EditText digit2;

   @NonNull
   public final EditText digit3;

   @NonNull
   public final EditText digit4;

   @NonNull
   public final EditText digit5;

   /**
    * Refers to the same object as rootView, because bind assigns the root itself here instead of
    * searching for a child.
    */
   @NonNull
   public final LinearLayout digitViewLayout;

   @NonNull
   public final EditText hiddenDigitText;

   private DigitLayoutBinding(
      @NonNull LinearLayout rootView,
      @NonNull EditText digit0,
      @NonNull EditText digit1,
      @NonNull EditText digit2,
      @NonNull EditText digit3,
      @NonNull EditText digit4,
      @NonNull EditText digit5,
      @NonNull LinearLayout digitViewLayout,
      @NonNull EditText hiddenDigitText
   ) {
      this.rootView = rootView;
      this.digit0 = digit0;
      this.digit1 = digit1;
      this.digit2 = digit2;
      this.digit3 = digit3;
      this.digit4 = digit4;
      this.digit5 = digit5;
      this.digitViewLayout = digitViewLayout;
      this.hiddenDigitText = hiddenDigitText;
   }

   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DigitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DigitLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent lets the inflater build layout parameters for the root, while false
      // keeps the root detached; attaching only happens through addView below.
      View root = inflater.inflate(R.layout.digit_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DigitLayoutBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // Lookups run from digit0 to digit5 in order, so when several fields are absent the error
        // names the lowest-numbered one. For example, digit2 is reported even if digit4 is also
        // missing.
        id = R.id.digit0;
        EditText digit0 = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (digit0 == null) {
          break missingId;
        }

        id = R.id.digit1;
        EditText digit1 = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (digit1 == null) {
          break missingId;
        }

        id = R.id.digit2;
        EditText digit2 = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (digit2 == null) {
          break missingId;
        }

        id = R.id.digit3;
        EditText digit3 = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (digit3 == null) {
          break missingId;
        }

        id = R.id.digit4;
        EditText digit4 = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (digit4 == null) {
          break missingId;
        }

        id = R.id.digit5;
        EditText digit5 = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (digit5 == null) {
          break missingId;
        }

        // If the root is not a LinearLayout, this cast throws ClassCastException before
        // hiddenDigitText is checked at all.
        LinearLayout digitViewLayout = (LinearLayout) rootView;

        id = R.id.hiddenDigitText;
        EditText hiddenDigitText = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (hiddenDigitText == null) {
          break missingId;
        }

        return new DigitLayoutBinding((LinearLayout) rootView, digit0, digit1, digit2, digit3,
            digit4, digit5, digitViewLayout, hiddenDigitText);
      }
      // Reached only through a break. At that point id holds the id of the failing lookup, and
      // getResourceName turns it into a readable name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
