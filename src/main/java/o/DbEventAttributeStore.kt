/*
 * Keeps a list of attribute maps in the database for each event name. Adding reads the stored
 * list, appends the new map as one element and writes the whole list back.
 */
package o

import com.prirero.android.domain.db.PrireRoDB

class DbEventAttributeStore(private val db: PrireRoDB) : EventAttributeStore {

    override suspend fun addAttributes(event: String, attributes: Map<String, Any?>) {
        val prev = getAttributes(event)

        val newEvents = prev + attributes
        db.attributeDao().insert(PendingAnalyticsEvents(event, newEvents.toMutableList() as List<Map<String, Any>>))
    }

    override suspend fun getAttributes(event: String): List<Map<String, Any?>> =
        db.attributeDao().read(event)?.events ?: emptyList()

    override suspend fun removeAttributes(event: String) {
        db.attributeDao().delete(event)
    }
}
