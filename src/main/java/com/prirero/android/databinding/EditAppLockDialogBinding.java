/*
 * Binds the edit_app_lock_dialog layout: a ScrollView root holding a subtitle, cancel and ok
 * buttons, and three password inputs for the old password, the new password and its confirmation.
 * Each input is exposed both as a TextInputLayout and as a TextInputEditText. inflate inflates the
 * layout without attaching it, attaches it to the parent when asked, and hands the root to bind.
 * bind can also be called on a view inflated by other means. It checks nine ids in declaration
 * order and either returns a binding with all nine children set or throws, naming the first id
 * that is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class EditAppLockDialogBinding {
   /**
    * Private and exposed only through getRoot. It is the view passed to bind, cast to ScrollView.
    */
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final Button cancel;

   @NonNull
   public final TextView editLockSubtitle;

   /**
    * Each password input is held twice, here as the edit text and below as its TextInputLayout,
    * and the two are found by separate ids. A layout that drops either id fails bind at whichever
    * of them comes first in the lookup order.
    */
   @NonNull
   public final TextInputEditText newPasswordConfirmTextInputEditText;

   @NonNull
   public final TextInputLayout newPasswordConfirmTextInputLayout;

   @NonNull
   public final TextInputEditText newPasswordTextInputEditText;

   @NonNull
   public final TextInputLayout newPasswordTextInputLayout;

   @NonNull
   public final Button ok;

   @NonNull
   public final TextInputEditText oldPasswordTextInputEditText;

   @NonNull
   public final TextInputLayout oldPasswordTextInputLayout;

   /**
    * Private, so instances only come from bind, which passes a non-null view for every parameter.
    */
   private EditAppLockDialogBinding(
      @NonNull ScrollView rootView,
      @NonNull Button cancel,
      @NonNull TextView editLockSubtitle,
      @NonNull TextInputEditText newPasswordConfirmTextInputEditText,
      @NonNull TextInputLayout newPasswordConfirmTextInputLayout,
      @NonNull TextInputEditText newPasswordTextInputEditText,
      @NonNull TextInputLayout newPasswordTextInputLayout,
      @NonNull Button ok,
      @NonNull TextInputEditText oldPasswordTextInputEditText,
      @NonNull TextInputLayout oldPasswordTextInputLayout
   ) {
      this.rootView = rootView;
      this.cancel = cancel;
      this.editLockSubtitle = editLockSubtitle;
      this.newPasswordConfirmTextInputEditText = newPasswordConfirmTextInputEditText;
      this.newPasswordConfirmTextInputLayout = newPasswordConfirmTextInputLayout;
      this.newPasswordTextInputEditText = newPasswordTextInputEditText;
      this.newPasswordTextInputLayout = newPasswordTextInputLayout;
      this.ok = ok;
      this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
      this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
   }

   @NonNull
   public ScrollView getRoot() {
      return rootView;
   }

   @NonNull
   public static EditAppLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attachment, so the caller must add getRoot to a window or
      // container itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static EditAppLockDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, so the inflater returns the layout's own root rather
      // than the parent. bind needs that root in order to cast it to ScrollView.
      View root = inflater.inflate(R.layout.edit_app_lock_dialog, parent, false);
      // If attachToParent is true and the parent is null, this call to addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static EditAppLockDialogBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // Each step sets id before searching, so if the search returns null, the break leaves id
        // pointing at the missing view.
        id = R.id.cancel;
        Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
        if (cancel == null) {
          break missingId;
        }

        id = R.id.edit_lock_subtitle;
        TextView editLockSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (editLockSubtitle == null) {
          break missingId;
        }

        id = R.id.newPasswordConfirmTextInputEditText;
        // The text fields are cast to TextInputEditText, so a layout that declares a plain EditText
        // under this id fails with ClassCastException rather than the missing-view error.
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

        id = R.id.ok;
        Button ok = (Button) ViewBindings.findChildViewById(rootView, id);
        if (ok == null) {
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

        // Casting the root to ScrollView throws ClassCastException if the layout's top element is
        // some other type, even when every child was found.
        return new EditAppLockDialogBinding((ScrollView) rootView, cancel, editLockSubtitle,
            newPasswordConfirmTextInputEditText, newPasswordConfirmTextInputLayout,
            newPasswordTextInputEditText, newPasswordTextInputLayout, ok,
            oldPasswordTextInputEditText, oldPasswordTextInputLayout);
      }
      // Example: a layout that lacks only ok reaches this point with id equal to R.id.ok, after
      // cancel, the subtitle and the four new-password views were all found. The two old-password
      // views are never checked.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
