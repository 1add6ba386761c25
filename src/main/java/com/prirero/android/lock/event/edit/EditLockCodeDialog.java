/*
 * Shows the event lock code form, with old, new and confirmation fields, and hands a confirmed
 * entry to the owning EditLockCodePreference's controller. Its arguments decide whether the new
 * code takes digits only and whether an app-lock notice replaces the form. A positive button press
 * is recorded in onClick and acted on in onDismiss, which submits the three texts once. The
 * controller answers through showError, which marks a field and re-shows the kept dialog so the
 * fragment survives for another try, or through clearErrors.
 */
package com.prirero.android.lock.event.edit;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;
import com.prirero.android.lock.data.LockFieldType;

import com.google.android.material.textfield.TextInputEditText;
import androidx.appcompat.app.AlertDialog;

import o.LocalizedTranslator;

public class EditLockCodeDialog extends PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment {

    /**
     * Argument names that EditLockCodePreference fills when it builds this dialog;
     * onBindDialogView reads the two flags.
     */
    public static final String KEY_ARG = "key";
    public static final String SHOW_DIGIT_KEYBOARD_ARG = "showDigitKeyboard";
    public static final String SHOW_APP_LOCK_ALERT_ARG = "showAppLockAlert";

    /**
     * Keys looked up through LocalizedTranslator for the hints and subtitle; the app-lock notice
     * below is shown untranslated.
     */
    private static final String SUBTITLE_TEXT = "event_lock.label.subtitle";
    private static final String PASSWORD_OLD_HINT_TEXT = "event_lock.label.old_password";
    private static final String PASSWORD_NEW_HINT_TEXT = "event_lock.label.new_password";
    private static final String PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.confirm_new_password";
    private static final String APP_LOCK_ENABLED_ERROR_MSG = "App lock is set, event lock is disabled";

    private TextView editLockSubtitleTextView;

    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputEditText oldPasswordTextInputEditText;

    private TextInputLayout newPasswordTextInputLayout;
    private TextInputEditText newPasswordTextInputEditText;

    private TextInputLayout newPasswordConfirmTextInputLayout;
    private TextInputEditText newPasswordConfirmTextInputEditText;

    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;

    /**
     * Kept from the last dismiss so showError can show the same dialog again. It is null until the
     * first dismiss, and until then showError only sets field errors.
     */
    private AlertDialog alertDialog;
    /**
     * Starts at 0, which matches no DialogInterface button constant, so a dismiss without a button
     * press submits nothing.
     */
    private int whichButtonClicked;

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // A missing argument reads as false.
        showDigitKeyboard = getArguments().getBoolean(SHOW_DIGIT_KEYBOARD_ARG);
        showAppLockAlert = getArguments().getBoolean(SHOW_APP_LOCK_ALERT_ARG);

        oldPasswordTextInputLayout = (TextInputLayout) view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = (TextInputLayout) view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = (TextInputLayout) view.findViewById(R.id.newPasswordConfirmTextInputLayout);

        oldPasswordTextInputEditText = (TextInputEditText) view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = (TextInputEditText) view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = (TextInputEditText) view.findViewById(R.id.newPasswordConfirmTextInputEditText);

        editLockSubtitleTextView = (TextView) view.findViewById(R.id.event_lock_subtitle);

        // Translations run before showAppLockAlert because that call replaces the subtitle;
        // swapping them would overwrite the notice with the translated subtitle.
        setI18NTranslations();
        useDigitKeyboard();
        showAppLockAlert();
    }

    private void useDigitKeyboard() {
        // The old code field always takes text. With the digit keyboard on, the new and
        // confirmation fields take numbers, and the password transformation still masks them,
        // since a plain number input type shows digits.
        if (showDigitKeyboard) {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void showAppLockAlert() {
        // Hides all three fields and puts a fixed notice in the subtitle; onDismiss then never
        // submits.
        if (showAppLockAlert) {
            oldPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordConfirmTextInputLayout.setVisibility(View.GONE);
            editLockSubtitleTextView.setText(APP_LOCK_ENABLED_ERROR_MSG);
        }
    }

    private void setI18NTranslations() {
        LocalizedTranslator translations = LocalizedTranslator.getInstance();
        oldPasswordTextInputLayout.setHint(translations.translate(PASSWORD_OLD_HINT_TEXT));
        newPasswordTextInputLayout.setHint(translations.translate(PASSWORD_NEW_HINT_TEXT));
        newPasswordConfirmTextInputLayout.setHint(translations.translate(PASSWORD_CONFIRM_HINT_TEXT));

        editLockSubtitleTextView.setText(translations.translate(SUBTITLE_TEXT));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the last button pressed is kept, and onDismiss reads it.
        super.onClick(dialog, which);
        this.whichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        alertDialog = (AlertDialog) dialog;
        // Submits all three texts as entered, empty ones included.
        if (!showAppLockAlert && whichButtonClicked == DialogInterface.BUTTON_POSITIVE) {
            whichButtonClicked = 0; // sent once: a dismiss from the controller (onPasswordSaved) comes back here
            String oldPassword = oldPasswordTextInputEditText.getText().toString();
            String newPassword = newPasswordTextInputEditText.getText().toString();
            String newPasswordConfirm = newPasswordConfirmTextInputEditText.getText().toString();
            // getPreference is cast to EditLockCodePreference to reach its package-private
            // controller field.
            EditLockCodePreference preference = (EditLockCodePreference) getPreference();
            preference.controller.changeLockCode(oldPassword, newPassword, newPasswordConfirm);
        }

        if (!alertDialog.isShowing()) // shown again by showError: the fragment stays for the next try
            super.onDismiss(dialog);
    }

    /**
     * Left empty: submission happens in onDismiss instead, keyed on the recorded button.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        // required by extended class
    }

    /**
     * Answers any key with this dialog's own preference.
     */
    @Override
    public Preference findPreference(CharSequence key) {
        return getPreference();
    }

    public void showError(LockFieldType type, String error) {
        // UNKNOWN marks no field, but the dialog is still shown again below.
        switch (type) {
            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(error);
                break;
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(error);
                break;
            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(error);
                break;
            case UNKNOWN:
                break;
        }

        // When this runs during onDismiss's controller call, re-showing makes isShowing true
        // there, so super.onDismiss is skipped and the fragment stays.
        if (alertDialog != null)
            alertDialog.show();
    }

    public void clearErrors() {
        // Disables each error line and empties its text, resetting all three fields at once.
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");

        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");

        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }
}
