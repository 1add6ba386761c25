package o

import common.ErrorLogger as AppLog

/** Runs the action of a row: a function ("method") with its "params", as a prirero uri. */
object ActionHandler {
    private const val TAG = "ActionHandler"

    @JvmStatic
    fun handle(action: Map<String, Any?>) {
        try {
            PrireRoUri.fromMap(action).toPrireRoFunction().execute(null)
        } catch (e: Exception) {
            AppLog.error(TAG, "Unable to run the action $action", e)
        }
    }
}
