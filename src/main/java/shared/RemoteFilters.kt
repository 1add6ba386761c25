package shared

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import o.ViewEventMapper

/** The values chosen for each filter of one remote data source (its `remote_ds` path). */
data class FilterSelection(val filters: Map<String, List<String>>)

/** The filters a remote data source offers: each filter's name with its values. */
data class FiltersResult(val filters: Map<String, List<String>>)

/**
 * Reads the filters of remote data sources from the event's node server and keeps the selection
 * made for each source (keyed by its `remote_ds` path) for the app's lifetime.
 */
class RemoteDataClient(private val mapper: () -> ViewEventMapper) {

    /** The chosen filters per remote data source path. */
    val filters = MutableStateFlow<Map<String, FilterSelection>>(emptyMap())

    val cachedFilters: StateFlow<Map<String, FilterSelection>> = filters.asStateFlow()

    /** Forgets the selection made for [key]. */
    fun remove(key: String) {
        filters.update { it - key }
    }

    /**
     * Asks the filters endpoint ([path], from `remote_ds_filters`) for the values of the named
     * filters. The answer is either a map of filter name to values or holds one under "filters".
     * Null when the request fails or gives nothing.
     */
    suspend fun fetchFilters(path: String, names: List<String>): FiltersResult? {
        val json = try {
            mapper().request("POST", path, mapOf("filters" to names)) ?: return null
        } catch (e: Exception) {
            common.ErrorLogger.logError(e, "Remote filters request failed")
            return null
        }
        val response = ViewEventMapper.objectMapper.readValue(json, Map::class.java) as Map<*, *>
        val source = response["filters"] as? Map<*, *> ?: response
        val filters = LinkedHashMap<String, List<String>>()
        for (name in names) {
            val values = source[name] as? List<*> ?: continue
            filters[name] = values.mapNotNull { it?.toString() }
        }
        return FiltersResult(filters)
    }

    companion object {
        @JvmStatic
        val instance: RemoteDataClient by lazy { RemoteDataClient { app.Injection.getViewEventMapper() } }
    }
}
