/*
 * Reads all fields once, at construction, from a loosely typed map; each one is nullable, and a
 * missing value of the wrong type becomes null rather than throwing.
 */
package app

import com.prirero.android.helpers.CouchTyper

/**
 * One local notification as the scheduler reads it from the notifications script's answer (see
 * com.prirero.android.models.LocalNotificationDocument): its status, event and person, texts, the
 * URLs it opens and its time (seconds).
 */
class NotificationData(values: Map<String, Any?>) {
    /**
     * Unlike the other text fields, status accepts any value type by calling toString on it.
     */
    val status: String? = values["status"]?.toString()
    val eid: String? = values["eid"] as? String
    val pid: String? = values["pid"] as? String
    val title: String? = values["title"] as? String
    val subtitle: String? = values["subtitle"] as? String
    /**
     * Each url entry is turned into a string; a value that is not a list gives null.
     */
    val urls: Array<String>? = (values["urls"] as? List<*>)?.map { it.toString() }?.toTypedArray()
    val timestamp: Long? = CouchTyper.asLong(values["timestamp"])
}
