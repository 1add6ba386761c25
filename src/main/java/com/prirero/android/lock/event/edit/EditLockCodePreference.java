/*
 * Connects a settings entry for the event lock code to its controller and dialog. The constructor
 * creates a LockControllerImpl for the EVENT scope with this preference as its view. It then
 * builds an EditLockCodeDialog whose arguments carry the key and the two flags. As LockView it
 * forwards dismiss, showError and clearErrors to that dialog, which reaches back through the
 * controller field to submit the entered codes.
 */
package com.prirero.android.lock.event.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.preference.DialogPreference;

import com.honda.travelhq.R;
import com.prirero.android.lock.data.LockFieldType;

import o.LockContract;
import o.LockControllerImpl;
import o.LockScope;

public class EditLockCodePreference extends DialogPreference implements LockContract.LockView {

    public EditLockCodeDialog dialog;
    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;
    LockContract.LockController controller;

    public EditLockCodePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // the controller may switch the keyboard and alert flags before the dialog arguments are built
        controller = new LockControllerImpl(LockScope.EVENT, this);

        setDialogLayoutResource(R.layout.edit_event_lock_dialog);

        setPositiveButtonText(getContext().getString(android.R.string.ok));
        setNegativeButtonText(getContext().getString(android.R.string.cancel));
        setDialogIcon(null);

        // The flags are copied into the bundle here, once; enableDigitKeyboard or
        // enableAppLockAlert called after the constructor do not reach this dialog.
        dialog = new EditLockCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EditLockCodeDialog.KEY_ARG, getKey());
        bundle.putBoolean(EditLockCodeDialog.SHOW_DIGIT_KEYBOARD_ARG, showDigitKeyboard);
        bundle.putBoolean(EditLockCodeDialog.SHOW_APP_LOCK_ALERT_ARG, showAppLockAlert);
        dialog.setArguments(bundle);
    }

    @Override
    public final void enableDigitKeyboard() {
        showDigitKeyboard = true;
    }

    @Override
    public final void dismiss() {
        // Dismissing runs EditLockCodeDialog.onDismiss again, where the reset button record stops
        // a second submission.
        dialog.dismiss();
    }

    @Override
    public final void showError(LockFieldType type, String message) {
        dialog.showError(type, message);
    }

    @Override
    public final void clearErrors() {
        dialog.clearErrors();
    }

    @Override
    public final void showToast(final String message) {
        // Posted to the main looper so the controller may call this from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EditLockCodePreference.this.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void enableAppLockAlert() {
        showAppLockAlert = true;
    }
}
