/*
 * Binds block_select_list, a LinearLayout holding a title text and a RecyclerView. bind resolves
 * the RecyclerView first and then the title. Setting up an adapter or layout manager is left to
 * the caller, since this class only finds views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BlockSelectListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectableBlockListRecyclerView;

  @NonNull
  public final TextView selectableBlockListTitle;

  private BlockSelectListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView selectableBlockListRecyclerView,
      @NonNull TextView selectableBlockListTitle) {
    this.rootView = rootView;
    this.selectableBlockListRecyclerView = selectableBlockListRecyclerView;
    this.selectableBlockListTitle = selectableBlockListTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false makes the inflater size the view from parent's layout params
    // without attaching it. attachToParent true then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.block_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSelectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up before the title, so if both are absent the exception names
      // selectableBlockListRecyclerView.
      id = R.id.selectableBlockListRecyclerView;
      RecyclerView selectableBlockListRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectableBlockListTitle;
      TextView selectableBlockListTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockListTitle == null) {
        break missingId;
      }

      return new BlockSelectListBinding((LinearLayout) rootView, selectableBlockListRecyclerView,
          selectableBlockListTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if rootView's resources have no
    // entry for this id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
