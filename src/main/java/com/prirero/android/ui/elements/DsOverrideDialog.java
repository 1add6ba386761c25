/*
 * Builds a non-cancelable dialog titled DS Override whose text field is prefilled with the URL
 * passed to newInstance. The URL travels through the fragment arguments under a private key, while
 * the listener is kept only in a field.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import o.DialogBuilder;

public class DsOverrideDialog extends DialogFragment {

    private OnDsOverrideListener mListener;
    private EditText mAddress;
    private final static String LAST_USED_CUSTOM_DS_URL = "last_used_custom_ds_url";

    public static DsOverrideDialog newInstance(String currentCustomDsUrl, OnDsOverrideListener listener) {
        DsOverrideDialog fragment = new DsOverrideDialog();
        fragment.setDsOverrideDialog(listener);
        Bundle bundle = new Bundle();
        // Keeping the URL in the arguments Bundle lets onCreateDialog read it back even after the
        // fragment is recreated from saved state.
        bundle.putString(LAST_USED_CUSTOM_DS_URL, currentCustomDsUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setDsOverrideDialog(OnDsOverrideListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(getActivity());
        // Assumes getArguments is non-null, which holds for instances created through newInstance.
        // A null URL leaves the text field empty.
        final String lastUsedUrl = getArguments().getString(LAST_USED_CUSTOM_DS_URL);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        setCancelable(false);

        // Kept in a field so the button listeners can read the current text.
        mAddress = (EditText) inflater.inflate(R.layout.dialog_ds_override, null);
        mAddress.setText(lastUsedUrl);

        builder.setView(mAddress)
                .setTitle("DS Override")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAddress.getText();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();
    }

    public interface OnDsOverrideListener {
    }
}
