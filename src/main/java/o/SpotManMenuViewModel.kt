package o

import common.ErrorLogger as AppLog
import androidx.lifecycle.ViewModel
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The rows of the app menu (SpotManMenuComposeFragment), built from the menu's enum nav doc: its
 * headers, then its elements that are not shown in the nav bar, with the sync row moved to the end.
 * Each row is filled with what its data source answered ([onLoadNavDoc]; [isLoading] meanwhile).
 * Sync requests go to the [SyncManager].
 */
class SpotManMenuViewModel(
    private val syncManager: SyncManager = SyncManager.instance
) : ViewModel() {

    private val loading = MutableStateFlow(false)

    /** Whether the rows' data is being loaded. */
    val isLoading: StateFlow<Boolean> = loading.asStateFlow()

    private var navDoc: EnumNavDoc? = null

    /** What each row's data source answered, by row id. */
    private val rowValues = java.util.concurrent.ConcurrentHashMap<String, Map<String, Any?>>()

    /** Takes a new menu doc (the event data changed); its rows' data is loaded again when it differs or [force] is set. */
    fun updateNavDoc(doc: EnumNavDoc, force: Boolean) {
        if (!force && doc === navDoc) return
        navDoc = doc
        viewModelScope.launch { onLoadNavDoc(doc) }
    }

    /** Loads the data of the rows of [doc]; a row whose source fails keeps no data. */
    suspend fun onLoadNavDoc(doc: EnumNavDoc) {
        navDoc = doc
        loading.value = true
        try {
            for (row in menuRows(doc)) {
                val loader = row.sourceLoader ?: continue
                try {
                    val data = loader.load<Map<String, Any?>>(false).firstOrNull()
                    if (data != null && row.id != null) rowValues[row.id] = data
                } catch (e: Exception) {
                    AppLog.error("Unable to load the menu row " + row.id, e)
                }
            }
        } finally {
            loading.value = false
        }
    }

    /**
     * The menu rows of the current doc, drawn with the menu's nav theme [nav] (the fragment keeps
     * them as long as the theme stays the same); rows whose type has no menu row are left out.
     */
    fun buildRows(nav: JsonNode): List<Row> {
        val doc = navDoc ?: return emptyList()
        val syncTime = syncManager.lastSyncTime() ?: DateTime.now()
        return menuRows(doc).mapNotNull { row ->
            try {
                val values = RenderValues(row.id?.let { rowValues[it] } ?: emptyMap())
                val info = row.getRowInfoCalculator<BaseRowInfo>().preCalculateRow(values)
                createRow(info, row, syncTime)
            } catch (e: Exception) {
                AppLog.error("Unable to build the menu row " + row.id + " (" + nav.size() + " row themes)", e)
                null
            }
        }
    }

    /** Pull to refresh: an incremental sync, unless one ran during the event's refresh throttle. */
    fun refresh() {
        if (syncManager.canSyncNow()) {
            syncManager.requestSync(false)
        }
    }

    /** The sync row: syncs the event's data (all of it when [force] is set). */
    fun requestSync(force: Boolean) {
        syncManager.requestSync(force)
    }

    private fun menuRows(doc: EnumNavDoc): List<RowNavDoc> {
        val rows = mutableListOf<RowNavDoc>()
        rows.addAll(doc.headers.orEmpty())
        rows.addAll(doc.elements.orEmpty().filterNot { it.isInNavBar })
        // The sync row belongs at the end.
        val syncIndex = rows.indexOfFirst { it.rowRenderType == RowRenderType.SyncRow }
        if (syncIndex >= 0) {
            rows.add(rows.removeAt(syncIndex))
        }
        return rows
    }
}
