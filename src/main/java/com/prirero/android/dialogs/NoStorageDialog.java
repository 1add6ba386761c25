package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.honda.travelhq.R;

import common.DialogBuilder;
import common.Localization;
import common.TextProvider;

/**
 * Shown when external storage is missing; it has no buttons and cannot be cancelled.
 */
public class NoStorageDialog extends DialogFragment {

    public NoStorageDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without buttons, cancelling is turned off so the user cannot leave the dialog by tapping
        // back.
        setCancelable(false);
        final TextProvider textProvider = Localization.getTextProvider();
        return new DialogBuilder(getActivity())
                .setTitle(textProvider.getString("general.sd_card_missed"))
                .setMessage(textProvider.getString("general.insert_sd_card"))
                .setIcon(R.drawable.alert)
                .create();
    }
}
