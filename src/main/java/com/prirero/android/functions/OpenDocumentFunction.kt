/*
 * Runs the openDocument app script with this function's parameters, or an empty map when there are
 * none, and logs any exception instead of rethrowing it.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import common.AppScriptsProvider
import common.ErrorLogger

class OpenDocumentFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            AppScriptsProvider.getExecutor()
                .executeAppScript("openDocument", getParameters() ?: emptyMap())
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }

    }
}
