/*
 * Binds the voting layout, a ConstraintLayout root holding a select-answer TextView and a
 * LinearLayout container for vote buttons. inflate turns the layout resource into views and passes
 * the root to bind. bind resolves select_answer_text, then vote_button_container, and builds the
 * instance only when both exist. Otherwise it throws, naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the two required child views as final fields. Instances come only from bind, since the
 * constructor is private.
 */
public final class FragmentVotingBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView selectAnswerText;

    @NonNull
    public final LinearLayout voteButtonContainer;

    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    private FragmentVotingBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final TextView selectAnswerText,
            @NonNull final LinearLayout voteButtonContainer) {
        this.rootView = rootView;
        this.selectAnswerText = selectAnswerText;
        this.voteButtonContainer = voteButtonContainer;
    }

    @NonNull
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static FragmentVotingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVotingBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            boolean attachToParent) {
        // The third argument is false so the inflater uses the parent only for layout params. The
        // explicit addView below attaches the root when asked.
        final View root = inflater.inflate(R.layout.fragment_voting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVotingBinding bind(@NonNull final View rootView) {
        int id;
        // id is reassigned before each search, so the code after the block always reports the view
        // whose lookup failed. For instance, a missing select_answer_text breaks at once, and
        // vote_button_container is never searched.
        missingId: {
            id = R.id.select_answer_text;
            final TextView selectAnswerText = ViewBindings.findChildViewById(rootView, id);
            if (selectAnswerText != null) {
                id = R.id.vote_button_container;
                final LinearLayout voteButtonContainer = ViewBindings.findChildViewById(rootView, id);
                if (voteButtonContainer != null) {
                    // The unchecked cast to ConstraintLayout throws ClassCastException if the root of
                    // the passed view is a different type.
                    return new FragmentVotingBinding((ConstraintLayout) rootView, selectAnswerText, voteButtonContainer);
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
