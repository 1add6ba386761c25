/*
 * Returns a new ContrastModeHelper, built with no arguments, on every call.
 */
package di

import com.prirero.android.helpers.ContrastModeHelper

object ContrastModeProvider : () -> ContrastModeHelper {
    override fun invoke(): ContrastModeHelper = ContrastModeHelper()
}
