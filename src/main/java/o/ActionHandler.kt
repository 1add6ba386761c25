/*
 * Turns a method and params map into a function URI and broadcasts it for the activity to run.
 */
package o

import common.ErrorLogger as AppLog

/**
 * Runs the action of a row or a tab: a function ("method") with its "params", as a prirero uri that
 * is broadcast for the activity to run on the screen shown (functions need a screen).
 */
object ActionHandler {
    private const val TAG = "ActionHandler"

    /**
     * Missing params serialize as {}, and a missing method becomes an empty one. For example,
     * method "open" with params {"id":1} targets "open?{"id":1}" after the scheme.
     */
    @JvmStatic
    fun handle(action: Map<String, Any?>) {
        try {
            val params = com.prirero.android.utils.ObjectMapperFactory.getObjectMapper().writeValueAsString(action["params"] ?: emptyMap<String, Any?>())
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RateBasedSampler.instance()).sendBroadcast(
                android.content.Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", "prirero://${action["method"] ?: ""}?$params")
            )
        } catch (e: Exception) {
            // A serialization or broadcast failure is logged and not rethrown.
            AppLog.error(TAG, "Unable to run the action $action", e)
        }
    }
}
