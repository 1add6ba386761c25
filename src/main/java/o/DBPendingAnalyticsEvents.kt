package o

data class DBPendingAnalyticsEvents(
        val appEidPid: String,
        val events: List<Map<String, Any>>) {

    /**
     * The text names another type, so logs show that name, not this class.
     */
    override fun toString(): String =
            "DBPendingAnalyticsEvents(appEidPid=$appEidPid, events=$events)"
}
