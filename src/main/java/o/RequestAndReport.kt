package o

/**
 * Sends a GET request and passes any Exception to report instead of letting it escape to the
 * caller.
 */
suspend fun EventApiClient.requestAndReport(what: String, formData: Map<String, Any>, redirectedFollowing: Boolean) {
    try {
        // the third request parameter keeps its default value
        request("GET", what, headers = formData, useCache = redirectedFollowing)
    } catch (e: Exception) {
        report(e)
    }
}
