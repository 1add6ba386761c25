/*
 * Binds the edit_text layout, whose ConstraintLayout root contains a LinearLayout container, a
 * divider view, an AutoCompleteTextView input, an icon and a progress bar. The inflate overloads
 * inflate the layout without attaching it, attach it on request, and pass it to bind. bind finds
 * the five children by id in order and builds the binding only when all five exist; otherwise it
 * throws for the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class EditTextBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final LinearLayout container;

   /**
    * Typed as a plain View, so the layout may use any view class under this id without a cast
    * failure.
    */
   @NonNull
   public final View divider;

   @NonNull
   public final AutoCompleteTextView editText;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final ProgressBar progressBar;

   private EditTextBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container,
      @NonNull View divider,
      @NonNull AutoCompleteTextView editText,
      @NonNull ImageView icon,
      @NonNull ProgressBar progressBar
   ) {
      this.rootView = rootView;
      this.container = container;
      this.divider = divider;
      this.editText = editText;
      this.icon = icon;
      this.progressBar = progressBar;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot set to false returns the layout root itself rather than the
      // parent, which is what bind expects. The addView call below does the attaching when it is
      // requested.
      View root = inflater.inflate(R.layout.edit_text, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static EditTextBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
          break missingId;
        }

        id = R.id.divider;
        // No cast is applied here, unlike the other lookups, so this step can only fail if the id
        // is absent.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = R.id.edit_text;
        AutoCompleteTextView editText = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
          break missingId;
        }

        id = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break missingId;
        }

        id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        // The root is cast to ConstraintLayout, so the layout's top element must be that type or a
        // subclass.
        return new EditTextBinding((ConstraintLayout) rootView, container, divider, editText, icon,
            progressBar);
      }
      // Reached only through a break, with id naming the lookup that returned null. For example, a
      // layout without the icon reports the icon's id even if progressBar is also absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
