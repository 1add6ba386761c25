/*
 * A yes/no confirmation built on SimpleDialog. showSelf stores the caller's listeners in fields
 * and then shows the dialog, and onBuilderConstructed installs those fields as the OK (positive)
 * and cancel (neutral) buttons. A listener that is not given stays a no-op, so the buttons always
 * have a handler.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import common.DialogBuilder;

public class YesNoDialog extends SimpleDialog {

    /**
     * Both listeners default to empty lambdas, so a button never receives null when the caller
     * supplies only one or neither.
     */
    private DialogInterface.OnClickListener onYesListener = (d, which) -> {

    };
    private DialogInterface.OnClickListener onNoListener = (d, which) -> {

    };

    /**
     * The listeners are the caller's objects, which the fragment's arguments cannot hold, so a dialog
     * the framework recreates (rotation, process restore) has none and closes itself.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Switching off showsDialog before dismissing keeps the recreated fragment from
            // building a dialog whose listeners would only be the empty defaults.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    protected void onBuilderConstructed(DialogBuilder builder) {
        // Reads the listener fields as they are at build time, so showSelf has to store them
        // before the dialog is built; the "no" listener goes on the neutral button labelled
        // cancel.
        builder.setPositiveButton(getTrHelper().translate("general.ok"),
                        onYesListener
        );
        builder.setNeutralButton(
                getTrHelper().translate("general.cancel"), onNoListener
        );
    }

    public void showSelf(
            final FragmentManager fragmentManager,
            final String title,
            final String message,
            final DialogInterface.OnClickListener onYesListener) {
        // Passing null for the no listener keeps the no-op default.
        showSelf(fragmentManager, title, message, onYesListener, null);
    }

    public void showSelf(
            final FragmentManager fragmentManager,
            final String title,
            final String message,
            final DialogInterface.OnClickListener onYesListener,
            final DialogInterface.OnClickListener onNoListener) {
        // Only non-null arguments overwrite the fields, so calling showSelf again on the same
        // instance with null keeps a listener from an earlier call; they are stored before
        // super.showSelf so they are in place when the builder is made.
        if (onYesListener != null) {
            this.onYesListener = onYesListener;
        }
        if (onNoListener != null) {
            this.onNoListener = onNoListener;
        }
        super.showSelf(fragmentManager, title, message);
    }

    @Override
    public String getDialogPrefixName() {
        return "yes_no_dialog";
    }
}
