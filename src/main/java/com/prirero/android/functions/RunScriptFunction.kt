package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.CouchTyper
import common.AppScriptsProvider
import common.ErrorLogger

/**
 * Runs the app script given by the "path" parameter with the "params" parameter as its arguments
 */
class RunScriptFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        val path = parameters["path"]?.toString() ?: ""
        val scriptParams = CouchTyper.asMap<String, Any?>(
            parameters["params"],
            CouchTyper.FAIL.LOG
        )

        try {
            AppScriptsProvider.getAppScriptsExecutor().executeAppScript(
                path,
                scriptParams ?: emptyMap()
            )
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
