package support

import android.app.job.JobParameters

/**
 * The extras of a scheduled local notification job (see app.NotificationScheduler): its status,
 * event and person, texts, the URLs it opens, and whether sound, vibration and lights are on (each
 * only by being present).
 */
class JobParams(parameters: JobParameters) {
    private val extras = parameters.extras

    val status: String? = extras.get("status")?.toString()
    val eventId: String? = extras.getString("eid")
    val personId: String? = extras.getString("pid")
    val title: String? = extras.getString("title")
    val body: String? = extras.getString("subtitle")
    val notificationUrls: Array<String> = extras.getStringArray("urls") ?: emptyArray()
    val suppressed: Any? = extras.get("suppressed")
    val sound: Any? = extras.get("sound")
    val vibrate: Any? = extras.get("vibrate")
    val lightColor: Any? = extras.get("led")
}
