/*
 * Shows a localized insufficient-storage alert with an alert icon, a title and a message, and adds
 * no buttons.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.honda.travelhq.R;

import common.DialogBuilder;
import common.Localization;
import common.TextProvider;

public class InsufficientSpaceDialog extends DialogFragment {

    public InsufficientSpaceDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Non-cancelable means back presses do not close the fragment's dialog, and with no
        // buttons added the dialog offers no control of its own to close it.
        setCancelable(false);
        final TextProvider textProvider = Localization.getTextProvider();
        return new DialogBuilder(getActivity())
                .setTitle(textProvider.getString("general.insufficient_storage"))
                .setMessage(textProvider.getString("general.insufficient_storage_text"))
                .setIcon(R.drawable.alert)
                .create();
    }
}
