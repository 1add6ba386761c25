/*
 * Binds the fragment_comment layout, a ScrollView holding a question editor, a send button, an
 * error text, replier labels and an anonymity switch, to typed public fields. The constructor is
 * private, so instances come only from inflate or bind, and bind is where every required view is
 * resolved. Each lookup must succeed before the constructor runs, so every child field of a
 * returned binding is non-null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.SwitchCompat;

/** View binding for fragment_comment.xml. */
public final class FragmentCommentBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSendQuestion;

  @NonNull
  public final EditText editQuestion;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView labelTo;

  @NonNull
  public final TextView replier;

  @NonNull
  public final LinearLayout replierContainer;

  @NonNull
  public final TextView textAnonymous;

  @NonNull
  public final SwitchCompat toggleAnonymous;

  /**
   * Only bind calls this constructor, and only after each argument has been found.
   */
  private FragmentCommentBinding(@NonNull ScrollView rootView, @NonNull Button buttonSendQuestion,
      @NonNull EditText editQuestion, @NonNull TextView errorMessage, @NonNull TextView labelTo,
      @NonNull TextView replier, @NonNull LinearLayout replierContainer,
      @NonNull TextView textAnonymous, @NonNull SwitchCompat toggleAnonymous) {
    this.rootView = rootView;
    this.buttonSendQuestion = buttonSendQuestion;
    this.editQuestion = editQuestion;
    this.errorMessage = errorMessage;
    this.labelTo = labelTo;
    this.replier = replier;
    this.replierContainer = replierContainer;
    this.textAnonymous = textAnonymous;
    this.toggleAnonymous = toggleAnonymous;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout params. Attaching is left to
    // the explicit addView below, which runs only when attachToParent is true and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the id of the failed lookup behind
    // for the message after the block.
    missingId: {
      id = R.id.button_send_question;
      Button buttonSendQuestion =
          (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSendQuestion == null) {
        break missingId;
      }

      id = R.id.edit_question;
      EditText editQuestion =
          (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editQuestion == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.label_to;
      TextView labelTo =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTo == null) {
        break missingId;
      }

      id = R.id.replier;
      TextView replier =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replier == null) {
        break missingId;
      }

      // replier_container is resolved separately from replier, so both ids must be present in the
      // layout for bind to succeed.
      id = R.id.replier_container;
      LinearLayout replierContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (replierContainer == null) {
        break missingId;
      }

      id = R.id.text_anonymous;
      TextView textAnonymous =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAnonymous == null) {
        break missingId;
      }

      // The switch is looked up last, so a layout missing only this view fails after the seven
      // earlier lookups have passed.
      id = R.id.toggle_anonymous;
      SwitchCompat toggleAnonymous =
          (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleAnonymous == null) {
        break missingId;
      }

      // The ScrollView cast comes after all lookups, so a root of another type throws
      // ClassCastException only once every child is present.
      return new FragmentCommentBinding((ScrollView) rootView, buttonSendQuestion, editQuestion,
          errorMessage, labelTo, replier, replierContainer, textAnonymous, toggleAnonymous);
    }
    // For example, if both label_to and replier are missing, id is R.id.label_to here, because
    // that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
