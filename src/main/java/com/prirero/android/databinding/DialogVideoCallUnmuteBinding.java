/*
 * Binds the dialog_video_call_unmute layout by finding the cancel and unmute buttons, the title
 * and the subtitle under a ConstraintLayout root and keeping them in final fields. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent when asked, and then
 * hand it to bind. bind can also be called on a view that was inflated elsewhere. The binding is
 * only built inside bind, after all four lookups have returned a view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class DialogVideoCallUnmuteBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button cancel;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final TextView title;

   @NonNull
   public final Button unmute;

   private DialogVideoCallUnmuteBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button cancel,
      @NonNull TextView subtitle,
      @NonNull TextView title,
      @NonNull Button unmute
   ) {
      this.rootView = rootView;
      this.cancel = cancel;
      this.subtitle = subtitle;
      this.title = title;
      this.unmute = unmute;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflated root gets no layout parameters from a container and is not
      // attached anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_video_call_unmute, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DialogVideoCallUnmuteBinding bind(@NonNull View rootView) {
      // Holds the id being looked up at each step. After a break it is the first id that was not
      // found: for example, a layout that lacks only the subtitle reports that id, and title and
      // unmute are never checked.
      int id;
      missingId: {
        id = R.id.cancel;
        Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
        if (cancel == null) {
          break missingId;
        }

        id = R.id.subtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.unmute;
        Button unmute = (Button) ViewBindings.findChildViewById(rootView, id);
        if (unmute == null) {
          break missingId;
        }

        // The root is cast to ConstraintLayout, so the layout's top element must be that type or a
        // subclass.
        return new DialogVideoCallUnmuteBinding((ConstraintLayout) rootView, cancel, subtitle, title,
            unmute);
      }
      // getResourceName turns the numeric id back into its package-qualified resource name for the
      // message. The failure surfaces as a NullPointerException, so handlers that catch other
      // exception types will not intercept it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
