package support

import android.content.Intent
import app.Injection

/**
 * A local notification that comes due while the app is in the foreground is not posted: what
 * tapping it would open (its URLs, app functions) runs at once instead, on the screen shown (the
 * activity runs the app functions broadcast to it, as a function push's are).
 */
object ForegroundNotificationHandler {
    @JvmStatic
    fun handle(notificationUrls: List<String>?) {
        notificationUrls?.forEach { url ->
            try {
                Injection.getBroadcastManager().sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", url))
            } catch (e: Exception) {
                AppLog.log(e, "Unable to run notification url: $url")
            }
        }
    }
}
