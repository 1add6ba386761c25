/*
 * Loads the filter choices for a remote data source described by a nav doc and exposes them to the
 * filters screen as a state flow. On creation it fetches the filter definitions once through the
 * RemoteDataClient. It then seeds the editable selection from the client's cached filters for the
 * data source path and publishes both together. The screen reads and edits the selection and the
 * changed flag through alias properties that share storage with pendingFilters and isReady.
 */
package app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import shared.FilterSelection
import shared.RemoteDataClient

/**
 * The client defaults to the shared instance; passing another one runs the view model against that
 * client.
 */
class RemoteFiltersViewModel(
    private val doc: NavDoc,
    private val client: RemoteDataClient = RemoteDataClient.instance
) : ViewModel() {

    /**
     * Missing or non-string paths fall back to an empty string instead of null.
     */
    private val path: String = doc.remoteDsFilters?.get("path") as? String ?: ""
    /**
     * This path, not the filters path, is the key into the client's cached selections.
     */
    private val remotePath: String = doc.remoteDs?.get("path") as? String ?: ""
    /**
     * Starts as RemoteFiltersViewState(true) until filters are fetched.
     */
    private val viewState = MutableStateFlow(RemoteFiltersViewState(true))
    @JvmField
    val viewStateFlow: StateFlow<RemoteFiltersViewState> = viewState.asStateFlow()

    /**
     * Copy of the client's cached filters for [remotePath].
     */
    private var pendingFilters: MutableMap<String, List<String>> = mutableMapOf()

    @JvmField
    var isReady: Boolean = false

    // The names the filters screen (RemoteFiltersFragment) uses; isReady is its "changed" flag.
    val store: RemoteDataClient get() = client
    val key: String get() = remotePath
    val mutableState: MutableStateFlow<RemoteFiltersViewState> get() = viewState
    val state: StateFlow<RemoteFiltersViewState> get() = viewStateFlow
    /**
     * Setting replaces the map the view model holds; a value set before the initial fetch finishes
     * is overwritten when it does.
     */
    var selected: MutableMap<String, List<String>>
        get() = pendingFilters
        set(value) { pendingFilters = value }
    var changed: Boolean
        get() = isReady
        set(value) { isReady = value }

    /**
     * Nothing is fetched when the nav doc has no filter list or it is not a list; the state then
     * stays at its initial value.
     */
    init {
        // Launched in viewModelScope, so the fetch is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            doc.remoteDsFilters?.get("filters")?.let { f ->
                @Suppress("UNCHECKED_CAST")
                val filters = f as? List<String> ?: return@launch
                viewState.emit(RemoteFiltersViewState(true))
                // Suspends until the client answers; a null result means no filter definitions
                // came back.
                val result = client.fetchFilters(path, filters)
                // get current content, or empty
                val current = client.filtersFlow.value[remotePath]
                    ?: FilterSelection(emptyMap())
                // The cached selection is read only after the fetch returns; when nothing is
                // cached for remotePath, the selection starts empty.
                pendingFilters = current.filters.toMutableMap()
                // A null fetch result leaves the previously emitted state in place, though
                // pendingFilters is still refreshed.
                if (result != null) {
                    // Takes a fresh copy so the emitted selection is not shared with
                    // pendingFilters.
                    val selection = FilterSelection(pendingFilters.toMutableMap())
                    // The fetched definitions and the copied selection go out in one state, so the
                    // screen never receives filters without their selection.
                    val nextState = RemoteFiltersViewState(
                        filters = result.filters,
                        selectedFilters = selection.filters,
                        expandAll = true
                    )
                    viewState.emit(nextState)
                }
            }
        }
    }

    /**
     * The factory carries the nav doc to the constructor, which a default factory cannot supply;
     * it ignores the requested class and always builds a RemoteFiltersViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(private val doc: NavDoc) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(c: Class<T>): T =
            RemoteFiltersViewModel(doc) as T
    }
}
