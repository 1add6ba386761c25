/*
 * Tells the user there is no connection and offers buttons that open system settings screens.
 * Cancel is always added; a Wi-Fi button is added only if some activity handles the Wi-Fi settings
 * intent, and a mobile-data button only if either the data roaming intent or a fallback phone
 * settings component resolves. The settings screens are started from the fragment, and any
 * cancellation of the dialog is reported to the listener from onCancel.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.honda.travelhq.R;

import common.DialogBuilder;
import common.Localization;
import common.TextProvider;

public class NoInternetDialog extends DialogFragment {


    /**
     * A plain field set by the setter, so a fragment the framework recreates has null here;
     * onCancel checks for that.
     */
    private NoInternetListener noInternetDialogListener;

    public NoInternetDialog() {

    }

    public void setNoInternetDialogListener(NoInternetListener noInternetDialogListener) {
        this.noInternetDialogListener = noInternetDialogListener;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final TextProvider textProvider = Localization.getTextProvider();
        DialogBuilder builder = new DialogBuilder(getActivity())
                .setTitle(textProvider.getString("instantiation.internet_connection_missed"))
                .setMessage(textProvider.getString("instantiation.turn_on_internet_connection"))
                .setNeutralButton(
                        textProvider.getString("general.cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialoginterface, int i) {
                                // Cancelling the dialog makes DialogFragment call this fragment's
                                // onCancel, which is where the listener is notified.
                                dialoginterface.cancel();
                            }
                        }).setIcon(R.drawable.alert);
            // resolveActivity returns null when no installed activity handles the intent; checking
            // first keeps a button off the dialog rather than failing with
            // ActivityNotFoundException when it is tapped.
            final Intent wifiAction = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (wifiAction.resolveActivity(getActivity().getPackageManager()) != null) {
            builder.setPositiveButton(textProvider.getString("instantiation.turn_on_wifi"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both settings buttons use the same request code, 27083, so a result
                            // handled by this fragment cannot tell which screen was opened.
                            startActivityForResult(wifiAction, 27083);
                        }
                    });
        }

        // When no activity handles the data roaming intent, it is aimed explicitly at the phone
        // app's Settings component; the resolve check below then decides whether the button
        // appears at all.
        final Intent mobileAction = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            if (mobileAction.resolveActivity(getActivity().getPackageManager()) == null) {
                mobileAction.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
            }

        if (mobileAction.resolveActivity(getActivity().getPackageManager()) != null) {

            builder.setNegativeButton(textProvider.getString("instantiation.turn_on_networking_internet"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivityForResult(mobileAction, 27083);
                        }
                    });
        }
        return builder.create();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // The superclass handles the cancel first, and then the listener, if one is set, is told.
        super.onCancel(dialog);
        if (noInternetDialogListener != null) {
            noInternetDialogListener.onCancelled();
        }
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * onCancelled fires for the cancel button and for any other cancellation of the dialog, such
     * as a back press.
     */
    public interface NoInternetListener {
        void onCancelled();
    }
}
