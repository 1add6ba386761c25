/*
 * Binds a question row: a ConstraintLayout root holding three text views for the question, its
 * time and an answering-now label, plus the participant's image, name and a Barrier. bind must
 * find all six ids before it builds the object; the first missing one, in the order the lookups
 * run, is reported in a NullPointerException. The inflate overloads only produce the row_qna root
 * and delegate to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

public final class RowQnaBinding {
    private final ConstraintLayout rootView;

    public final TextView answeringNowText;

    public final ImageView participantImage;

    /**
     * Typed as the ConstraintLayout Barrier helper, so the view with this id must be a Barrier or
     * the typed lookup fails with ClassCastException.
     */
    public final Barrier participantImageAndNameBarrier;

    public final TextView participantName;

    public final TextView questionText;

    public final TextView questionTime;

    private RowQnaBinding(ConstraintLayout rootView, TextView answeringNowText,
            ImageView participantImage, Barrier participantImageAndNameBarrier,
            TextView participantName, TextView questionText,
            TextView questionTime) {
        this.rootView = rootView;
        this.answeringNowText = answeringNowText;
        this.participantImage = participantImage;
        this.participantImageAndNameBarrier = participantImageAndNameBarrier;
        this.participantName = participantName;
        this.questionText = questionText;
        this.questionTime = questionTime;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowQnaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowQnaBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached and added by hand when attachToParent is true, which needs
        // a non-null parent; passing parent still lets the inflater give the root layout params
        // from that parent.
        View root = inflater.inflate(R.layout.row_qna, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowQnaBinding bind(View rootView) {
        int id;
        // The labeled block acts as an early exit: every failed lookup sets id and breaks out, so
        // the code after the block runs only on failure and the constructor call inside runs only
        // when all six views exist.
        missingId: {
            TextView answeringNowText = ViewBindings.findChildViewById(rootView, R.id.answering_now_text);
            if (answeringNowText == null) {
                id = R.id.answering_now_text;
                break missingId;
            }

            ImageView participantImage = ViewBindings.findChildViewById(rootView, R.id.participant_image);
            if (participantImage == null) {
                id = R.id.participant_image;
                break missingId;
            }

            Barrier participantImageAndNameBarrier = ViewBindings.findChildViewById(rootView, R.id.participant_image_and_name_barrier);
            if (participantImageAndNameBarrier == null) {
                id = R.id.participant_image_and_name_barrier;
                break missingId;
            }

            TextView participantName = ViewBindings.findChildViewById(rootView, R.id.participant_name);
            if (participantName == null) {
                id = R.id.participant_name;
                break missingId;
            }

            TextView questionText = ViewBindings.findChildViewById(rootView, R.id.question_text);
            if (questionText == null) {
                id = R.id.question_text;
                break missingId;
            }

            TextView questionTime = ViewBindings.findChildViewById(rootView, R.id.question_time);
            if (questionTime == null) {
                id = R.id.question_time;
                break missingId;
            }

            // Root is cast to ConstraintLayout; a row_qna layout with another root type throws
            // ClassCastException.
            return new RowQnaBinding((ConstraintLayout) rootView, answeringNowText, participantImage,
                    participantImageAndNameBarrier, participantName, questionText, questionTime);
        }
        // For instance, if the first four lookups succeed and question_text is missing, the
        // lookups stop there, question_time is never searched for, and the message names
        // question_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
