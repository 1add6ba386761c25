/*
 * Shows a non-cancelable dialog with one text field and calls the listener once the entered text
 * equals one of a fixed list of accepted strings. The listener is passed to newInstance and held
 * only in a field, not in the fragment arguments Bundle.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import java.util.Arrays;
import java.util.List;

import o.DialogBuilder;
import common.Localization;
import o.Translator;

public class DiagnosticSignInDialogFragment extends DialogFragment {

    /**
     * Matching is exact and case-sensitive, since List.contains compares with String.equals.
     */
    private List<String> passwords = Arrays.asList("<diagnostic-password-1>", "<diagnostic-password-2>", "<diagnostic-password-3>");
    /**
     * Stores the last text submitted with OK, whether or not it matched.
     */
    private String mEnteredPassword;
    private OnPasswordMatchedListener mListener;

    public static DiagnosticSignInDialogFragment newInstance(OnPasswordMatchedListener listener) {
        DiagnosticSignInDialogFragment fragment = new DiagnosticSignInDialogFragment();
        fragment.setMatchedPasswordListener(listener);
        return fragment;
    }

    private void setMatchedPasswordListener(OnPasswordMatchedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Translator translator = Localization.getTranslator();

        // The dialog can be left only through its two buttons; back presses and touches outside it
        // do not dismiss it.
        setCancelable(false);

        // The inflated layout's root is cast to EditText, so that layout must have an EditText as
        // its root view.
        final EditText input = (EditText) inflater.inflate(R.layout.dialog_diagnostic_sign_in, null);
        builder.setView(input)
                .setTitle(translator.translate("diagnostic.validation.alert.title"))
                .setMessage(translator.translate("diagnostic.validation.alert.text"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mEnteredPassword = input.getText().toString();
                        // A wrong entry triggers nothing. The listener fires only on a match, and
                        // only when one was supplied.
                        if (passwords.contains(mEnteredPassword)) {
                            if (mListener != null) {
                                mListener.onPasswordMatched(getContext());
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        return builder.create();
    }

    //-----------------------------------------------------------------------------------------------
    // I n t e r f a c e  Methods
    //-----------------------------------------------------------------------------------------------

    public interface OnPasswordMatchedListener {
        /**
         * Receives the fragment's context at the moment the entered text matches.
         */
        void onPasswordMatched(Context context);
    }
}
