package support

import o.PrireRoUri

/**
 * A local notification that comes due while the app is in the foreground is not posted: what
 * tapping it would open (its URLs, app functions) runs at once instead.
 */
object ForegroundNotificationHandler {
    @JvmStatic
    fun handle(notificationUrls: List<String>?) {
        notificationUrls?.forEach { url ->
            try {
                PrireRoUri.parse(url).toPrireRoFunction().execute(null)
            } catch (e: Exception) {
                AppLog.log(e, "Unable to run notification url: $url")
            }
        }
    }
}
