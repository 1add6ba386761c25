/*
 * Builds OfflineHomeState off the main thread from the event the API client holds. It keeps the
 * converted nav docs beside the state, so a tapped row can be mapped back to its screen. init
 * starts the first load, refresh runs it again, and navDocOf answers from the docs of the last
 * load that found an event.
 */
package shared

import common.ErrorLogger as AppLog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.Injection
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory
import common.OfflineHomeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the offline home shows ([OfflineHomeState]): the event's offline banner and one row per screen
 * of the event that works without a connection (the nav docs marked "offline_enabled"), read from the
 * stored event.
 */
class OfflineHomeViewModel : ViewModel() {

    /**
     * The state starts as refreshing with no rows and stays that way until the first load ends.
     */
    private val mutableState = MutableStateFlow(OfflineHomeState(refreshing = true, bannerUrl = "", navigationElements = emptyList()))
    val state: StateFlow<OfflineHomeState> = mutableState.asStateFlow()

    /** The nav doc each row of the state opens, by the row's id. */
    private var navDocs: Map<String, NavDoc> = emptyMap()

    init {
        refresh()
    }

    /** Reads the stored event again; the state says it is refreshing until then. */
    fun refresh() {
        // Only refreshing changes here; the banner and rows of the previous load stay on screen
        // until the new state replaces the whole value.
        mutableState.update { it.copy(refreshing = true) }
        viewModelScope.launch {
            // Each call launches its own load; when several overlap, the one that finishes last
            // sets the state.
            mutableState.value = withContext(Dispatchers.Default) { load() }
        }
    }

    /** The nav doc [row] opens. */
    fun navDocOf(row: Row): NavDoc? = navDocs[row.id]

    private fun load(): OfflineHomeState {
        val eventApiClient = Injection.getEventApiClient()
        // Without an event the state is finished but empty, and navDocs keeps whatever an earlier
        // load left.
        if (!eventApiClient.hasEvent()) return OfflineHomeState(refreshing = false, bannerUrl = "", navigationElements = emptyList())
        val event = eventApiClient.event
        val objectMapper = ObjectMapperFactory.getObjectMapper()
        val docs = event.allNavs.orEmpty().values.mapNotNull { value ->
            val doc = value as? Map<*, *> ?: return@mapNotNull null
            // Only a Boolean true passes; a string "true" or a missing flag leaves the doc out.
            if (doc["offline_enabled"] != true) return@mapNotNull null
            // A doc the mapper cannot convert is logged by its _id and left out, and the rest of
            // the load goes on.
            try {
                objectMapper.convertValue(doc, NavDoc::class.java)
            } catch (e: IllegalArgumentException) {
                AppLog.logError(TAG, "Unreadable nav doc " + doc["_id"], e)
                null
            }
        }
        // Keyed by id.orEmpty(), the same value each ItemRow gets, so navDocOf can find a row's
        // doc; when docs share an id, the last one wins.
        navDocs = docs.associateBy { it.id.orEmpty() }
        val rows = docs.map { navDoc ->
            ItemRow(navDoc.title ?: navDoc.id ?: "", null, null, navDoc.id.orEmpty(), null, MissingNode.getInstance())
        }
        return OfflineHomeState(refreshing = false, bannerUrl = event.offlineBannerUrl.orEmpty(), navigationElements = rows)
    }

    /**
     * Returns an OfflineHomeViewModel whatever class is asked for, so it should be used only for
     * this view model.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OfflineHomeViewModel() as T
    }

    companion object {
        private const val TAG = "OfflineHomeViewModel"
    }
}
