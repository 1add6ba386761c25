/*
 * Pairs an appEidPid with the analytics events still pending for it, each event a map of
 * properties.
 */
package o

data class DBPendingAnalyticsEvents(
        val appEidPid: String,
        val events: List<Map<String, Any>>) {

    /**
     * The text names the class and its fields, as the default does.
     */
    override fun toString(): String =
            "DBPendingAnalyticsEvents(appEidPid=$appEidPid, events=$events)"
}
