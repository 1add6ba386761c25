/*
 * Links fingerprint unlocking to the app-lock screen. The constructor creates an AES/CBC/PKCS7 key
 * named lock_key in the Android keystore that needs user authentication, then initializes an
 * encrypting cipher with it. It passes that cipher to the dialog as a fingerprint CryptoObject. If
 * key setup fails, the error is logged and the dialog gets no crypto object. After a successful
 * authentication, onAuthenticated resets the stored attempt counter, completes and dismisses any
 * pending lock event, hides the dialog and dismisses the parent unlock panel.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.prirero.android.PrireRoActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class FingerprintPresenter implements
        AuthenticationListener.Callback {
    private static final String TAG = "FingerprintPresenter";
    private Cipher cipher;
    private FingerprintAuthenticator authenticator;
    private AuthenticationListener.DialogView dialog;

    public FingerprintPresenter(
            FingerprintAuthenticator fingerprintAuthenticator,
            AuthenticationListener.DialogView dialog) {
        // Initialization runs before any keystore work, so that work can rely on the shared setup.
        support.ServiceSetup.Default.INSTANCE.ensureInitialized();
        this.authenticator = fingerprintAuthenticator;
        this.dialog = dialog;
        try {
            KeyStore.getInstance(KeyStore.getDefaultType())
                    .load(null);
            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES,
                            "AndroidKeyStore");
            // Because user authentication is required, the key can be used only after the user
            // authenticates, which ties the cipher to the fingerprint check.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder("lock_key",
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT
                    ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
            // The crypto object is attached only when the cipher initialized; on false, the dialog
            // is left without one.
            if (initCipher()) {
                dialog.setCryptoObject(new FingerprintManager.CryptoObject(
                        this.cipher
                ));
            }
            // Returns early so that the logging below runs only for key-generation failures.
            return;
        } catch (NoSuchProviderException |
                 NoSuchAlgorithmException |
                 KeyStoreException |
                 IOException |
                 CertificateException |
                 InvalidAlgorithmParameterException e) {
            // Logs and continues, so the presenter is still built but without a crypto object for
            // the dialog.
            common.ErrorLogger.log(TAG,
                    "Fingerprint auth is not available, was not able to " +
                            "generate a key " + e
            );
        }
    }

    /**
     * Loads lock_key from the Android keystore and initializes the cipher for encryption. A
     * missing algorithm or padding returns false; keystore, certificate, key-recovery and
     * invalid-key errors are rethrown unchecked from the constructor.
     */
    private boolean initCipher() {
        SecretKey keyStore;
        try {
            KeyStore keyStoreis = KeyStore.getInstance("AndroidKeyStore");
            keyStoreis.load(null);
            keyStore = (SecretKey) keyStoreis.getKey("lock_key", null);
            try {
                this.cipher = Cipher.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC
                                + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
                );
                // Initialized in encrypt mode with no IV supplied, so the cipher provider chooses
                // it.
                this.cipher.init(Cipher.ENCRYPT_MODE, keyStore);
                return true;
            } catch (NoSuchAlgorithmException |
                     NoSuchPaddingException e) {
                return false;
            }
        } catch (KeyStoreException |
                CertificateException |
                UnrecoverableKeyException |
                IOException |
                NoSuchAlgorithmException |
                InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    @Override
    public final void onAuthenticated() {
        // Acts only when the dialog sits inside an unlock panel; otherwise authentication has no
        // effect here.
        if (this.dialog.getParentView() != null && (this.dialog.getParentView()
                instanceof app.PasswordUnlockContract.Panel
        )) {
            // Sets the stored attempt counter to -1 in the encrypted appLockPreferences after a
            // successful fingerprint unlock.
            app.Injection.getEncryptedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            // A pending lock event is marked completed before it is dismissed; the dismissal
            // listener does nothing.
            EventLockUserData pendingEvent = this.authenticator.getPendingEvent();
            if (pendingEvent != null) {
                pendingEvent.setCompleted(true);
                this.authenticator.dismissEvent(pendingEvent, new FingerprintAuthenticator.Listener() {
                    @Override
                    public final void onComplete() {
                    }
                });
            }
            // Hides the dialog before dismissing the panel; the unlock time is recorded and the
            // lock manager notified only when the panel calls back with the activity.
            this.dialog.hide();
            ((app.PasswordUnlockContract.Panel) this.dialog.getParentView()).dismiss(
                    new app.PasswordUnlockContract.Panel.ActivityAware() {
                        @Override
                        public final void attach(
                                PrireRoActivity prireRoActivity) {
                            Timestamps.INSTANCE.mark("appLockTime");
                            AppLockManager.getInstance().onUnlocked();
                        }
                    });
        }
    }
}
