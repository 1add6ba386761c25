/*
 * Binds the event_policy_dialog layout: a RelativeLayout root that also serves as mainContainer, a
 * LinearLayout legalContainer and a ScrollView policyContainer. inflate inflates the layout
 * without attaching it, attaches it on request and calls bind. bind resolves the two child ids and
 * wraps them together with the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class EventPolicyDialogBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final LinearLayout legalContainer;

   /**
    * The same object as rootView, because bind assigns the cast root here instead of looking it
    * up.
    */
   @NonNull
   public final RelativeLayout mainContainer;

   @NonNull
   public final ScrollView policyContainer;

   private EventPolicyDialogBinding(
      @NonNull RelativeLayout rootView,
      @NonNull LinearLayout legalContainer,
      @NonNull RelativeLayout mainContainer,
      @NonNull ScrollView policyContainer
   ) {
      this.rootView = rootView;
      this.legalContainer = legalContainer;
      this.mainContainer = mainContainer;
      this.policyContainer = policyContainer;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static EventPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static EventPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.event_policy_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static EventPolicyDialogBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.legalContainer;
        LinearLayout legalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (legalContainer == null) {
          break missingId;
        }

        // The root is taken directly, so a root that is not a RelativeLayout throws
        // ClassCastException here, before policyContainer is looked up.
        RelativeLayout mainContainer = (RelativeLayout) rootView;

        id = R.id.policy_container;
        ScrollView policyContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (policyContainer == null) {
          break missingId;
        }

        return new EventPolicyDialogBinding((RelativeLayout) rootView, legalContainer,
            mainContainer, policyContainer);
      }
      // Reached when legalContainer or policyContainer is missing. id holds whichever lookup was
      // tried last, which is legalContainer's id if both are absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
