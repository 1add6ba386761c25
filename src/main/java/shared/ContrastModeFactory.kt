/*
 * Gives Java and Kotlin callers the contrast mode helper, asking Injection for it on every create
 * call.
 */
package shared

import app.Injection
import com.prirero.android.helpers.ContrastModeHelper

/** Hands out the app's contrast mode helper. */
object ContrastModeFactory {
    @JvmStatic
    fun create(): ContrastModeHelper = Injection.getContrastModeHelper()
}
