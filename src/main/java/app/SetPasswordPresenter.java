/*
 * Handles setting a lock password. start() loads lock properties from the repository and fills the
 * view with the keyboard type, the translated title and subtitle, and the field hints.
 * savePassword() loads the properties again to get the minimum length, then checks both entries.
 * It asks the repository to save only when no check failed, and on success it writes -1 for the
 * remaining attempts, shows a toast and dismisses the view. Both flows run through repository
 * callbacks that share the presenter's view, translator and repository fields.
 */
package app;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

public final class SetPasswordPresenter implements SetPasswordContract.Presenter {
    private o.LocalizedTranslator resources = o.LocalizedTranslator.getInstance();
    o.AppLockManager companion = o.AppLockManager.getInstance();
    private o.AppLockState viewEvent = o.AppLockState.Holder.getInstance();
    private LockRepository host;
    private SetPasswordContract.View view;

    public SetPasswordPresenter(LockRepository host, SetPasswordContract.View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void start() {
        SetPasswordPresenter outer = this;

        host.loadProperties(new LockRepository.PropertiesCallback() {

            @Override
            public final void onPropertiesLoaded(LockProperties properties) {
                // The lock type arrives as a raw value and is converted before choosing the
                // keyboard.
                outer.view.showKeyboard(LockType.fromValue(properties.getLockType()));
                outer.view.showTitleText(outer.resources.translate(properties.getLockTitle()));
                outer.view.showSubtitleText(outer.resources.translate(properties.getLockSubtitle()));
                outer.view.showPasswordHint(outer.resources.translate("app_lock.label.password"));
                outer.view.showPasswordConfirmHint(outer.resources.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void savePassword(String password, String confirmPassword) {
        // One object acts as both callbacks, so the save it starts reports back to this same
        // validator's onSaved.
        final class PasswordValidator implements LockRepository.PropertiesCallback, LockRepository.SaveCallback {

            private String password;
            private String confirmPassword;

            PasswordValidator(String password, String confirmPassword) {
                this.password = password;
                this.confirmPassword = confirmPassword;
            }

            @Override
            public final void onPropertiesLoaded(LockProperties properties) {
                int minLength = properties.getMinLength();
                // Each failed check overwrites this text, and saving happens only if it is still
                // empty after all three checks.
                String errorText = "";
                // Clearing first stops errors from an earlier attempt lingering beside new ones.
                SetPasswordPresenter.this.view.clearErrors();

                // The checks do not stop early. For example, "" against "ab" with minLength 4
                // reports empty, then mismatch, then length.
                if(password.isEmpty()) {
                    errorText = SetPasswordPresenter.this.resources.translate("app_lock.error.password_empty");
                    SetPasswordPresenter.this.view.showError(LockFieldType.PASSWORD, errorText);
                }

                if(!password.equals(confirmPassword)) {
                    errorText = SetPasswordPresenter.this.resources.translate("app_lock.error.password_different");
                    SetPasswordPresenter.this.view.showError(LockFieldType.CONFIRM_PASSWORD, errorText);
                }

                if(password.length() < minLength) {
                    // The minimum length is inserted into the translated message.
                    errorText = SetPasswordPresenter.this.resources.format("app_lock.error.password_length", minLength);
                    SetPasswordPresenter.this.view.showError(LockFieldType.PASSWORD, errorText);
                }

                if(errorText.isEmpty()) {
                    SetPasswordRequest event = new SetPasswordRequest(password);
                    SetPasswordPresenter.this.host.savePassword(event, this);
                }
            }

            @Override
            public final void onSaved() {
                o.AppLockState viewEvent = SetPasswordPresenter.this.viewEvent;
                // Writes -1 under appLeftAttempts in the encrypted preferences.
                Injection.INSTANCE.getEncryptedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();

                SetPasswordPresenter.this.view.showToastMessage(SetPasswordPresenter.this.resources.translate("app_lock.message.code_saved"));
                SetPasswordPresenter.this.view.dismiss(new DismissHandler(this));
            }
        }

        // Validation waits for the properties, since the minimum length comes from them.
        host.loadProperties(new PasswordValidator(password, confirmPassword));
    }
}
