package shared

import common.ErrorLogger as AppLog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.Injection
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the offline home shows: the event's offline banner and the screens of the event that work
 * without a connection (the nav docs marked "offline_enabled"), read from the stored event.
 */
class OfflineHomeViewModel : ViewModel() {

    data class NavItem(val title: String, val navDoc: NavDoc)

    data class UiState(
        val refreshing: Boolean = false,
        val bannerUrl: String = "",
        val items: List<NavItem> = emptyList()
    )

    private val mutableState = MutableStateFlow(UiState(refreshing = true))
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    init {
        refresh()
    }

    /** Reads the stored event again; the state says it is refreshing until then. */
    fun refresh() {
        mutableState.update { it.copy(refreshing = true) }
        viewModelScope.launch {
            mutableState.value = withContext(Dispatchers.Default) { load() }
        }
    }

    private fun load(): UiState {
        val mapper = Injection.getViewEventMapper()
        if (!mapper.hasEvent()) return UiState()
        val event = mapper.event
        val objectMapper = ObjectMapperFactory.getObjectMapper()
        val items = event.allNavs.orEmpty().values.mapNotNull { value ->
            val doc = value as? Map<*, *> ?: return@mapNotNull null
            if (doc["offline_enabled"] != true) return@mapNotNull null
            val navDoc = try {
                objectMapper.convertValue(doc, NavDoc::class.java)
            } catch (e: IllegalArgumentException) {
                AppLog.logError(TAG, "Unreadable nav doc " + doc["_id"], e)
                null
            } ?: return@mapNotNull null
            NavItem(navDoc.title ?: navDoc.id ?: "", navDoc)
        }
        return UiState(refreshing = false, bannerUrl = event.offlineBannerUrl.orEmpty(), items = items)
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OfflineHomeViewModel() as T
    }

    companion object {
        private const val TAG = "OfflineHomeViewModel"
    }
}
