/*
 * Builds a dialog with a title, a hint and starting text taken from the fragment's arguments,
 * around a scrolling annotation text field with OK and cancel buttons. onCreateDialog reads the
 * arguments into fields and creates the text field, then passes it to the overridable
 * getDialogBuilder, which reads the title field, wraps the text in a ScrollView and adds the
 * buttons. The listener is held in a plain field through a setter, so it is not kept when the
 * framework recreates the fragment.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import common.AnnotationEditText;
import common.DialogBuilder;
import common.Localization;

public class NewAnnotationDialog extends DialogFragment {

    /**
     * These are the argument keys a caller puts into the fragment's Bundle before showing it; a
     * key that is left out reads back as null.
     */
    public static final String ANNOTATION_TITLE_ARG = "ANNOTATION_TITLE_ARG";
    public static final String ANNOTATION_HINT_ARG = "ANNOTATION_HINT_ARG";
    public static final String ANNOTATION_TEXT_ARG = "ANNOTATION_TEXT_ARG";

    private String annotationTitleArg;
    private String annotationHintArg;
    private String annotationTextArg;

    private AnnotationListener annotationDialogListener;

    public NewAnnotationDialog() {
    }

    public void setNewAnnotationListener(AnnotationListener annotationDialogListener) {
        this.annotationDialogListener = annotationDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must not be null here, so the fragment must be given an arguments Bundle
        // before it is shown.
        annotationTitleArg = getArguments().getString(ANNOTATION_TITLE_ARG);
        annotationHintArg = getArguments().getString(ANNOTATION_HINT_ARG);
        annotationTextArg = getArguments().getString(ANNOTATION_TEXT_ARG);

        // A new text field is made on every dialog creation and handed to getDialogBuilder, so
        // subclasses attach their buttons to the same instance the user types into.
        final AnnotationEditText editText = new AnnotationEditText(getActivity(), null);
        editText.setHint(annotationHintArg);
        editText.setText(annotationTextArg);
        return getDialogBuilder(editText).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Protected hook for subclasses; it reads annotationTitleArg, so it only gets a title after
     * onCreateDialog has filled that field.
     */
    protected DialogBuilder getDialogBuilder(final AnnotationEditText editText) {
        final ScrollView layout = new ScrollView(getActivity());
        // ScrollView extends FrameLayout, so FrameLayout.LayoutParams is the matching type;
        // MATCH_PARENT in both directions lets the scroll area fill the dialog's view.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        // addView fails if the text field already has a parent, which cannot happen here because
        // each call receives a freshly created field.
        layout.addView(editText);

        editText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //nothing
                    }

                    @Override
                    public final void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Runs on every keystroke or paste, and only looks at the listener when
                        // one has been set; the before and after callbacks are left empty.
                        if (annotationDialogListener != null) {
                            AnnotationListener listener = annotationDialogListener;
                        }
                    }

                    @Override
                    public final void afterTextChanged(Editable s) {
                        //nothing
                    }
                }
        );

        return new DialogBuilder(getActivity()).setTitle(annotationTitleArg).setView(layout)
                .setPositiveButton(Localization.getTextProvider().getString("general.ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Each button handler checks the listener first, so with none set
                                // a press does nothing beyond the dialog's own button handling.
                                if (annotationDialogListener != null) {
                                    AnnotationListener listener = annotationDialogListener;
                                    editText.getText();
                                }
                            }
                        }
                ).setNegativeButton(Localization.getTextProvider().getString("general.cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (annotationDialogListener != null) {
                                    AnnotationListener listener = annotationDialogListener;
                                }
                            }
                        }
                );
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops the dialog from sending its
        // dismiss callback while the view is torn down on a configuration change, since that
        // callback would remove the retained fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public interface AnnotationListener {
    }
}
