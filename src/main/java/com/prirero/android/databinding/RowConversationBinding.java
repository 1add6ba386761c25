/*
 * Turns the row_conversation layout into typed fields. bind finds body, chatRow, joinVideoChat and
 * time, in that order, below a ConstraintLayout root, and throws a NullPointerException naming the
 * first one missing. A binding exists only when all four are found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for a conversation row whose root is a ConstraintLayout; chatRow is a separate child looked
 * up by id, not the root.
 */
public final class RowConversationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView body;

  public final ConstraintLayout chatRow;

  public final Button joinVideoChat;

  public final TextView time;

  private RowConversationBinding(ConstraintLayout rootView, TextView body,
      ConstraintLayout chatRow, Button joinVideoChat, TextView time) {
    this.rootView = rootView;
    this.body = body;
    this.chatRow = chatRow;
    this.joinVideoChat = joinVideoChat;
    this.time = time;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RowConversationBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  public static RowConversationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the row root reaches bind. The add below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowConversationBinding bind(View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.chat_row;
      // The layout ids are snake_case (chat_row, join_video_chat) while the fields are camelCase,
      // so renaming an id in the layout must be matched here.
      ConstraintLayout chatRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatRow == null) {
        break missingId;
      }

      id = R.id.join_video_chat;
      // Throws ClassCastException if the view with this id is not a Button. A subclass of Button
      // still passes.
      Button joinVideoChat = (Button) ViewBindings.findChildViewById(rootView, id);
      if (joinVideoChat == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless it is a ConstraintLayout.
      return new RowConversationBinding((ConstraintLayout) rootView, body, chatRow, joinVideoChat,
          time);
    }
    // The message carries the resolved package:id/name of the first lookup that returned null,
    // e.g. one ending in id/join_video_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
