/*
 * Turns the blocks navigation layout into a holder of typed view references. inflate builds the
 * tree from R.layout.fragment_blocks_nav, optionally adds it to a parent, and hands the root to
 * bind. bind finds three children, then casts the root and constructs the holder; a missing child
 * makes it throw, naming the id. The root NestedScrollView is held both as rootView and as
 * scroller.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the blocks nav layout; scroller is the root NestedScrollView itself.
 */
public final class FragmentBlocksNavBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout blocksContainer;

  @NonNull
  public final Button postButton;

  @NonNull
  public final FrameLayout postContainer;

  @NonNull
  public final NestedScrollView scroller;

  private FragmentBlocksNavBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout blocksContainer, @NonNull Button postButton,
      @NonNull FrameLayout postContainer, @NonNull NestedScrollView scroller) {
    this.rootView = rootView;
    this.blocksContainer = blocksContainer;
    this.postButton = postButton;
    this.postContainer = postContainer;
    this.scroller = scroller;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_blocks_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.blocks_container;
      RelativeLayout blocksContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (blocksContainer == null) {
        break missingId;
      }

      // The id here is post_button, whereas FragmentBlocksListNavBinding looks up its button under
      // R.id.postButton.
      id = R.id.post_button;
      Button postButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.post_container;
      FrameLayout postContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      // Cast only after all three lookups, so a missing child is reported before a wrong root type
      // throws ClassCastException.
      NestedScrollView scroller = (NestedScrollView) rootView;

      return new FragmentBlocksNavBinding((NestedScrollView) rootView, blocksContainer, postButton,
          postContainer, scroller);
    }
    // If post_container is absent, id is R.id.post_container and the message ends with
    // ':id/post_container'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
