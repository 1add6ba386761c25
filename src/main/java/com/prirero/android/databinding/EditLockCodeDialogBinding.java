/*
 * Binds the edit_lock_code_dialog layout, a ScrollView root holding a subtitle and three password
 * inputs, each held as a TextInputEditText together with a TextInputLayout. No buttons are bound,
 * only the subtitle and the six input views. The two inflate overloads lead into bind after
 * optionally attaching the root to the parent. bind checks seven ids in order and either builds
 * the binding with all of them or throws for the first id it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class EditLockCodeDialogBinding {
   /**
    * The ScrollView root, reachable only through getRoot.
    */
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final TextView eventLockSubtitle;

   @NonNull
   public final TextInputEditText newPasswordConfirmTextInputEditText;

   @NonNull
   public final TextInputLayout newPasswordConfirmTextInputLayout;

   @NonNull
   public final TextInputEditText newPasswordTextInputEditText;

   @NonNull
   public final TextInputLayout newPasswordTextInputLayout;

   @NonNull
   public final TextInputEditText oldPasswordTextInputEditText;

   @NonNull
   public final TextInputLayout oldPasswordTextInputLayout;

   private EditLockCodeDialogBinding(
      @NonNull ScrollView rootView,
      @NonNull TextView eventLockSubtitle,
      @NonNull TextInputEditText newPasswordConfirmTextInputEditText,
      @NonNull TextInputLayout newPasswordConfirmTextInputLayout,
      @NonNull TextInputEditText newPasswordTextInputEditText,
      @NonNull TextInputLayout newPasswordTextInputLayout,
      @NonNull TextInputEditText oldPasswordTextInputEditText,
      @NonNull TextInputLayout oldPasswordTextInputLayout
   ) {
      this.rootView = rootView;
      this.eventLockSubtitle = eventLockSubtitle;
      this.newPasswordConfirmTextInputEditText = newPasswordConfirmTextInputEditText;
      this.newPasswordConfirmTextInputLayout = newPasswordConfirmTextInputLayout;
      this.newPasswordTextInputEditText = newPasswordTextInputEditText;
      this.newPasswordTextInputLayout = newPasswordTextInputLayout;
      this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
      this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
   }

   @NonNull
   public ScrollView getRoot() {
      return rootView;
   }

   @NonNull
   public static EditLockCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Leaves the root without a parent, so its layout parameters are not resolved against any
      // container and it is not attached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static EditLockCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // false is passed even when attachToParent is true, so that the inflater returns the layout
      // root itself. The parent is still supplied so that layout parameters can be built from it.
      View root = inflater.inflate(R.layout.edit_lock_code_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static EditLockCodeDialogBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // The subtitle is checked first. If it is absent, the error names it and none of the
        // password views are looked up.
        id = R.id.event_lock_subtitle;
        TextView eventLockSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (eventLockSubtitle == null) {
          break missingId;
        }

        id = R.id.newPasswordConfirmTextInputEditText;
        // The password fields must be TextInputEditText instances or the cast throws
        // ClassCastException rather than the missing-view error.
        TextInputEditText newPasswordConfirmTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (newPasswordConfirmTextInputEditText == null) {
          break missingId;
        }

        id = R.id.newPasswordConfirmTextInputLayout;
        TextInputLayout newPasswordConfirmTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (newPasswordConfirmTextInputLayout == null) {
          break missingId;
        }

        id = R.id.newPasswordTextInputEditText;
        TextInputEditText newPasswordTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (newPasswordTextInputEditText == null) {
          break missingId;
        }

        id = R.id.newPasswordTextInputLayout;
        TextInputLayout newPasswordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (newPasswordTextInputLayout == null) {
          break missingId;
        }

        id = R.id.oldPasswordTextInputEditText;
        TextInputEditText oldPasswordTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (oldPasswordTextInputEditText == null) {
          break missingId;
        }

        id = R.id.oldPasswordTextInputLayout;
        TextInputLayout oldPasswordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (oldPasswordTextInputLayout == null) {
          break missingId;
        }

        // The ScrollView cast only succeeds when the layout's top element is a ScrollView or a
        // subclass. Otherwise it throws ClassCastException, even though all seven children were
        // found.
        return new EditLockCodeDialogBinding((ScrollView) rootView, eventLockSubtitle,
            newPasswordConfirmTextInputEditText, newPasswordConfirmTextInputLayout,
            newPasswordTextInputEditText, newPasswordTextInputLayout, oldPasswordTextInputEditText,
            oldPasswordTextInputLayout);
      }
      // id still holds the value that was set just before the failed lookup. getResourceName
      // converts it to the full resource name, and the exception thrown is a NullPointerException.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
