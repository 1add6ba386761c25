/*
 * Wraps the dialog_video_call_pax_list layout in one object that holds typed references to its
 * root, close button, list and title. Callers either use one of the two inflate overloads, both of
 * which end in bind, or pass an already inflated view straight to bind. bind resolves each child
 * by id in a fixed order and builds the object only after every lookup has returned a view, so no
 * field is null once the binding exists.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class DialogVideoCallPaxListBinding {
   /**
    * This is the view that was passed to bind, cast to ConstraintLayout, and it is returned
    * unchanged by getRoot.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final FloatingActionButton close;

   @NonNull
   public final RecyclerView list;

   @NonNull
   public final TextView title;

   /**
    * Private, so bind is the only caller, and it passes a non-null view for every parameter.
    */
   private DialogVideoCallPaxListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton close,
      @NonNull RecyclerView list,
      @NonNull TextView title
   ) {
      this.rootView = rootView;
      this.close = close;
      this.list = list;
      this.title = title;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogVideoCallPaxListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogVideoCallPaxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // The parent is given to the inflater only so it can build layout parameters for the root,
      // and attaching is left to the next step. If attachToParent is true and the parent is null,
      // addView throws NullPointerException.
      View root = inflater.inflate(R.layout.dialog_video_call_pax_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DialogVideoCallPaxListBinding bind(@NonNull View rootView) {
      int id;
      // When a view is missing, the break leaves this labeled block with id still set to the id
      // that failed, so the error below names the first missing child.
      missingId: {
        id = R.id.close;
        FloatingActionButton close = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (close == null) {
          break missingId;
        }

        id = R.id.list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
        // type throws ClassCastException.
        return new DialogVideoCallPaxListBinding((ConstraintLayout) rootView, close, list, title);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
