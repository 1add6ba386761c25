/*
 * Wraps an inflated action-bar layout whose root is a LinearLayout holding two required Button
 * children, qa and voting, and exposes them as final fields. Either inflate overload turns the
 * layout resource into views and hands the root to bind. bind looks both buttons up in order and
 * throws if one is absent, so a returned instance always holds non-null views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds our vote|comment action-bar.
 */
public final class FragmentVotecommentActionbarBinding {
    /**
     * Root of the inflated tree. getRoot and getRootLayout both return it, the first typed as a
     * plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button qa;

    @NonNull
    public final Button voting;

    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    private FragmentVotecommentActionbarBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final Button qa,
            @NonNull final Button voting) {
        this.rootView = rootView;
        this.qa = qa;
        this.voting = voting;
    }

    @NonNull
    public final LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static FragmentVotecommentActionbarBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVotecommentActionbarBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it.
        // Attaching is left to the addView below, which runs only when attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_votecomment_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVotecommentActionbarBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup stores its id before searching, so on any break the id still names the first
        // view not found. For example, with qa present and voting missing, the exception names the
        // voting resource.
        missingId: {
            id = R.id.qa;
            final Button qa = ViewBindings.findChildViewById(rootView, id);
            if (qa != null) {
                id = R.id.voting;
                final Button voting = ViewBindings.findChildViewById(rootView, id);
                if (voting != null) {
                    return new FragmentVotecommentActionbarBinding((LinearLayout) rootView, qa, voting);
                }
            } else {
                break missingId;
            }
            break missingId;
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
