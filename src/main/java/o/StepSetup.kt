/*
 * The check is made on every call from the context held by ContextHolder, so it follows sign-in
 * and sign-out; nothing is cached here.
 */
package o

import android.content.Context
import app.context
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * Whether step counting is set up: Google Fit is reached through the signed-in Google account, so
 * it is ready once an account has signed in on this device.
 */
object StepSetup {
    @JvmStatic
    fun isInitialized(): Boolean {
        val context: Context = ContextHolder.context
        return GoogleSignIn.getLastSignedInAccount(context) != null
    }
}
