/*
 * Shares through ShareHelper using the "params" parameter when it is a map. Any other value does
 * nothing, and exceptions are logged rather than thrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.ShareHelper
import common.ErrorLogger

class ShareExternalFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            (parameters["params"] as? Map<*, *>)?.let {
                @Suppress("UNCHECKED_CAST")
                ShareHelper().shareExternal(fragment, it as Map<String, Any?>)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
