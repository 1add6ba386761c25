/*
 * Resolves a subscriber's id and name from its stream's connection data, a JSON string-to-string
 * map. The manager's subscriberNamesFlow map acts as the cache, so later calls for the same
 * subscriber skip parsing.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.opentok.android.Subscriber
import com.prirero.android.utils.ObjectMapperFactory

class NameFetcher(
    private val subscriber: Subscriber,
    private val tracking: VideoCallManager
) {

    // Parses the id and name from the subscriber's connection data once and caches them per subscriber.
    suspend fun fetch(): Pair<String, String> {
        val stream = subscriber.stream
        if (tracking.subscriberNamesFlow.value.containsKey(subscriber).not()) {
            val dataMap =
                ObjectMapperFactory.write()
                    .readValue(stream.connection.data, object : TypeReference<Map<String, String>>() {})
            // A missing key becomes an empty string, so the cached pair never holds nulls.
            val id = dataMap["id"].orEmpty()
            val name = dataMap["name"].orEmpty()
            // Emits a copy holding the new entry instead of changing the current map.
            tracking.subscriberNamesFlow.emit(
                tracking.subscriberNamesFlow.value.toMutableMap().also {
                    it[subscriber] = id to name
                }
            )
        }

        // The !! relies on the entry being present already or just emitted above.
        return tracking.subscriberNamesFlow.value[subscriber]!!
    }
}
