/*
 * Binds the vote/comment navigation layout: a LinearLayout root with two FrameLayout children,
 * comment and vote. bind finds the children in that order and fails with NullPointerException on
 * the first missing one. It stores the root twice, as the private rootView and as the public
 * fragmentVotecommentNav field. Both inflate overloads end in bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds our vote|comment navigation layout.
 */
public final class FragmentVotecommentNavBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout comment;

    /**
     * Same object as rootView, exposed publicly under the layout root's own id.
     */
    @NonNull
    public final LinearLayout fragmentVotecommentNav;

    @NonNull
    public final FrameLayout vote;

    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    private FragmentVotecommentNavBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final FrameLayout comment,
            @NonNull final LinearLayout fragmentVotecommentNav,
            @NonNull final FrameLayout vote) {
        this.rootView = rootView;
        this.comment = comment;
        this.fragmentVotecommentNav = fragmentVotecommentNav;
        this.vote = vote;
    }

    @NonNull
    public final LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static FragmentVotecommentNavBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVotecommentNavBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            boolean attachToParent) {
        // Inflates with the parent only for layout params and never attaches here. addView does
        // that only when attachToParent is true, so the view is added once.
        final View root = inflater.inflate(R.layout.fragment_votecomment_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVotecommentNavBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.comment;
            final FrameLayout comment = ViewBindings.findChildViewById(rootView, id);
            if (comment != null) {
                // Taken by casting the root rather than by lookup, since findChildViewById
                // searches only the root's children and would not match the root's own id.
                final LinearLayout fragmentVotecommentNav = (LinearLayout) rootView;
                id = R.id.vote;
                final FrameLayout vote = ViewBindings.findChildViewById(rootView, id);
                if (vote != null) {
                    return new FragmentVotecommentNavBinding(fragmentVotecommentNav, comment, fragmentVotecommentNav, vote);
                }
            } else {
                break missingId;
            }
            break missingId;
        }
        // Reached only by a break, when id holds the lookup that failed. getResourceName turns
        // that id into a readable package:type/entry name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
