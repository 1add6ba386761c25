package o

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FilterRepository(
    private val eventApiClient: EventMapper = App.eventMapper
) {
    // Helpers
    private fun baseUrl(): String =
        if (eventApiClient.event== null) ""
        else eventUrl(eventApiClient.event!!.nodeUrl, eventApiClient.event!!.eid)

    // Looks the URL builder class up at runtime and calls its static method reflectively
    private fun eventUrl(nodeUrl: String?, eid: String?): String {
        try {
            val complexToFloat = TypedValue.complexToFloat(0)
            val selector = (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1).toChar()
            val offset = 32 - TextUtils.getCapsMode("", 0, 0)
            val threadTime = SystemClock.currentThreadTimeMillis()
            val flag = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1
            return (ClassLookup.lookup(selector, offset, flag) as Class<*>)
                .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            // Method.invoke wraps thrown exceptions in InvocationTargetException; rethrowing the
            // cause surfaces the method's own exception.
            throw e.cause ?: e
        }
    }

    // Reactive state
    val filters = MutableStateFlow<Map<String, FilterSet>>(emptyMap())
    val filtersFlow: StateFlow<Map<String, FilterSet>> = filters.asStateFlow()

    // Puts an empty filter set under the given key
    fun addEmptyFilter(key: String) {
        // update retries if another writer changed the map meanwhile; a set already under the key
        // is replaced by an empty one.
        filters.update {
            it.toMutableMap().apply { this[key] = FilterSet(emptyMap()) }
        }
    }

    // Drops the filter set stored under the given key (the filters screen's "clear all")
    fun remove(key: String) {
        filters.update { it - key }
    }

    // Fetches the filter sets available under the given path
    suspend fun fetchFilters(
        path: String,
        includeTypes: List<String>
    ): FilterSet? {
        // With no event the base URL is empty and no request is made.
        if (baseUrl().isEmpty()) return null
        // The leading slash is dropped before appendEncodedPath; the filters parameter is added
        // only for a non-empty type list, joined with commas.
        val filtersUri = Uri.parse(baseUrl())
            .buildUpon()
            .appendEncodedPath(path.removePrefix("/"))
            .apply { includeTypes.takeIf { it.isNotEmpty() }?.let { appendQueryParameter("filters", it.joinToString(",")) } }
            .build()

        val filtersLink = filtersUri.toString()
        val result = eventApiClient.fetch(filtersLink)?.let { NetworkResult.Success(EventApiClient.objectMapper.readValue(it, List::class.java)) }
        // Any non-success result gives null, the same as having no event.
        return when (result) {
            is NetworkResult.Success<*> -> parseFilters(result)
            else -> null
        }
    }

    // --- Parsing -----------------------------------------------------------
    private fun parseFilters(success: NetworkResult.Success<*>): FilterSet {

        (success.data as List<Map<String, Any>>).let { data ->
            val m: Map<String, List<String>> = data.map { m1 ->
                (m1["key"] as? String ?: "") to ((m1["options"] as? List<String>) ?: emptyList())
            }.filterNot { it.first.isEmpty() || it.second.isEmpty() }.toMap()
            // Entries lacking a string key or non-empty options are dropped; a repeated key keeps
            // its last options.
            return FilterSet(m)
        }
    }

    companion object {
        /** The app's one store of remote filters (the filters screen and the lists share it). */
        @JvmStatic
        val instance: FilterRepository by lazy { FilterRepository() }
    }
}
