package shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.ViewEventMapper

/** The values chosen for each filter of one remote data source (its `remote_ds` path). */
data class FilterSelection(val filters: Map<String, List<String>>)

/** The filters a remote data source offers: each filter's name with its values. */
data class FiltersResult(val filters: Map<String, List<String>>)

/** A remote data source's filters as they load: the offered ones and the ones chosen. */
data class FiltersState(
    val loading: Boolean = false,
    val filters: Map<String, List<String>> = emptyMap(),
    val selectedFilters: Map<String, List<String>> = emptyMap(),
    val isLoaded: Boolean = false
)

/** What the remote filters screen shows: the offered filters, the chosen ones, and a spinner. */
data class RemoteFiltersState(
    val loading: Boolean = false,
    val selected: Map<String, List<String>> = emptyMap(),
    val available: Map<String, List<String>> = emptyMap(),
    val expandAll: Boolean = false
)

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

/**
 * The remote filters screen of a list nav doc: loads the filters its `remote_ds_filters` names and
 * edits a copy of the selection stored for its `remote_ds` path ([key]).
 */
class RemoteFiltersViewModel(
    doc: NavDoc,
    val store: RemoteDataClient = RemoteDataClient.instance
) : ViewModel() {

    val key: String = doc.remoteDs?.get("path") as? String ?: ""

    private val filtersPath: String = doc.remoteDsFilters?.get("path") as? String ?: ""

    /** The selection being edited, saved into [store] only when the user is done. */
    var selected: MutableMap<String, List<String>> =
        store.cachedFilters.value[key]?.filters?.toMutableMap() ?: mutableMapOf()

    /** Whether the user toggled any value. */
    var changed: Boolean = false

    val mutableState = MutableStateFlow(RemoteFiltersState(loading = true, selected = selected.toMap()))

    val state: StateFlow<RemoteFiltersState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val names = (doc.remoteDsFilters?.get("filters") as? List<*>)?.mapNotNull { it as? String }.orEmpty()
            val result = if (names.isEmpty()) null else store.fetchFilters(filtersPath, names)
            // Groups open once the filters are there, so the chosen values show at once.
            mutableState.update {
                it.copy(loading = false, available = result?.filters.orEmpty(), expandAll = result != null)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(private val doc: NavDoc) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = RemoteFiltersViewModel(doc) as T
    }
}
