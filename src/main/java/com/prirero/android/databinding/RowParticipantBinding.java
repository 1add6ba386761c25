/*
 * Holds the views of one participant row: an image and two text views inside a ConstraintLayout
 * root. Callers either inflate row_participant through the factory methods or hand an existing
 * view to bind, which checks each required child before building the object. The fields are final,
 * so a binding always refers to the views found at bind time.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class RowParticipantBinding {
    private final ConstraintLayout rootView;

    public final ImageView participantImage;

    public final TextView participantName;

    public final TextView subtitle;

    private RowParticipantBinding(ConstraintLayout rootView,
            ImageView participantImage, TextView participantName,
            TextView subtitle) {
        this.rootView = rootView;
        this.participantImage = participantImage;
        this.participantName = participantName;
        this.subtitle = subtitle;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowParticipantBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowParticipantBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_participant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowParticipantBinding bind(View rootView) {
        int id;
        // Each lookup that fails records its id and leaves the labeled block, skipping the
        // constructor and going to the throw below; only the first missing view is reported,
        // checked in the order image, name, subtitle.
        missingId: {
            ImageView participantImage = ViewBindings.findChildViewById(rootView, R.id.participant_image);
            if (participantImage == null) {
                id = R.id.participant_image;
                break missingId;
            }

            TextView participantName = ViewBindings.findChildViewById(rootView, R.id.participant_name);
            if (participantName == null) {
                id = R.id.participant_name;
                break missingId;
            }

            TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
            if (subtitle == null) {
                id = R.id.subtitle;
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            return new RowParticipantBinding((ConstraintLayout) rootView, participantImage,
                    participantName, subtitle);
        }
        // For example, with the image present but participant_name absent, id holds
        // R.id.participant_name and the message ends with its full resource name, of the form
        // package:id/participant_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
