/*
 * Binds the fragment_conversation_nav layout under a ConstraintLayout root to a ReplyView, a
 * button container, a RecyclerView list, an untyped spacer view and a toolbar LinearLayout. bind
 * looks each one up in turn and throws, naming the first absent id. Both inflate overloads funnel
 * into bind, so a returned binding never has an unresolved child.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;
import android.view.View;
import o.ReplyView;

/** View binding for fragment_conversation_nav.xml. */
public final class FragmentConversationNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReplyView actionEditText;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View marginSpacer;

  @NonNull
  public final LinearLayout toolbar;

  private FragmentConversationNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReplyView actionEditText, @NonNull LinearLayout buttonContainer,
      @NonNull RecyclerView list, @NonNull View marginSpacer,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.buttonContainer = buttonContainer;
    this.list = list;
    this.marginSpacer = marginSpacer;
    this.toolbar = toolbar;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conversation_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view under action_edit_text is cast to ReplyView, so a view of any other type there
      // throws ClassCastException instead of being reported as missing.
      id = R.id.action_edit_text;
      ReplyView actionEditText =
          (ReplyView) ViewBindings.findChildViewById(rootView, id);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // marginSpacer needs no cast; only its presence is checked.
      id = R.id.marginSpacer;
      View marginSpacer =
          ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found.
      return new FragmentConversationNavBinding((ConstraintLayout) rootView, actionEditText,
          buttonContainer, list, marginSpacer, toolbar);
    }
    // For example, if list and toolbar are both missing, list is checked first, so the message
    // names R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
