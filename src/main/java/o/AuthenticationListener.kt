/*
 * Only declares contracts: a DialogView receives the crypto object, exposes its parent lock screen
 * and can hide itself, and a Callback is told when a fingerprint matched.
 */
package o

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.Fragment

/** The fingerprint unlock dialog (FingerprintDialog) and the presenter it reports to (FingerprintPresenter). */
interface AuthenticationListener {
    interface Callback {
        /** The fingerprint matched. */
        fun onAuthenticated()
    }

    interface DialogView {
        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)

        /** The lock screen that opened the dialog, dismissed once the fingerprint matched. */
        fun getParentView(): Fragment?

        fun hide()
    }
}
