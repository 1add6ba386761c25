package o

import shared.TemplateRenderer
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class MenuViewModel(
    private val themeHelper: ThemeHelper = ThemeHelper.instance(),
    private val syncManager: SyncManager = ServiceLocator.syncManager(),
    private val eventStore: EventStore = ServiceLocator.eventStore(),
    private val itemTextResolver: ItemTextResolver = ServiceLocator.itemTextResolver(),
    private val resourceTypes: ResourceTypeSource = ServiceLocator.resourceTypeSource(),
    contentUpdateManager: ContentUpdateManager = ServiceLocator.contentUpdateManager()
) : BaseViewModel() {

    private val pendingSync = AtomicBoolean(false)

    class PagerHolder(
        private val pager: ViewPager2?,
        private val fragmentHost: ChildFragmentHost?,
        private val recyclerView: RecyclerView?
    )

    private val mutableState = MutableStateFlow(
        MenuState<List<Row>>(isLoading = true, canSync = eventStore.canSync())
    )

    val state: StateFlow<MenuState<List<Row>>> = mutableState.asStateFlow()

    private var navDocRows: List<RowNavDoc> = emptyList()
    private var eventId: String? = if (eventStore.hasEvent()) eventStore.event.appEIDPID else null

    init {
        contentUpdateManager.getTranslationsUpdateFlow()
            .onEach {
                // Each translations update appends a LoadingRow to the existing rows.
                update { it.copy(rows = it.rows + LoadingRow) }
            }
            .launchIn(viewModelScope)

        resourceTypes.resourceTypeFlow()
            .onEach { type ->
                update { it.copy(isProfileSelected = type == ResourceType.Profile) }
                updateRowsForType(type)
            }
            .launchIn(viewModelScope)

        // Only reacts while an event is loaded.
        eventStore.loggedIn.asFlow()
            .filter { eventStore.hasEvent() }
            .onEach {
                refreshProfileRows()

                val newId = eventStore.event.appEIDPID
                if (eventId != newId) {
                    // A different event id discards all rows and shows loading again. The same id
                    // only refreshes the profile rows above.
                    mutableState.emit(MenuState(isLoading = true, canSync = eventStore.canSync()))
                    eventId = newId
                    clearEventState()
                    navDocRows = emptyList()
                }
            }
            .launchIn(viewModelScope)

        // Only reacts once syncing has stopped.
        syncManager.statusLiveData().asFlow()
            .filter { !it }
            .onEach {
                // Clears the flag atomically so only the first idle status after refresh() appends
                // the success row. Later idle emissions, or ones not preceded by a refresh, leave
                // state untouched.
                if (pendingSync.compareAndSet(true, false)) {
                    update {
                        it.copy(
                            syncRows = it.syncRows?.formatSyncTimes(),
                            isRefreshing = false,
                            isSyncing = false,
                            rows = it.rows + StatusRow("sync.success")
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

    /**
     * Compare-and-set retry loop: if another coroutine replaces the state between the read and the
     * write, block runs again on the newer value, so no concurrent change is lost. block may
     * therefore run more than once and must have no side effects.
     */
    private inline fun update(block: (MenuState<List<Row>>) -> MenuState<List<Row>>) {
        while (true) {
            val prev = mutableState.value
            val next = block(prev)
            if (mutableState.compareAndSet(prev, next)) {
                break
            }
        }
    }

    fun refresh(force: Boolean = false) {
        if (!syncManager.canSyncNow()) {
            update { it.copy(rows = it.rows + StatusRow("sync.cooldown")) }
            return
        }

        update {
            it.copy(
                isRefreshing = !force,
                isSyncing = force
            )
        }

        syncManager.requestSync(true)
        // Set after requestSync, so an idle status delivered before this line does not count as
        // completion of this request.
        pendingSync.set(true)
    }

    fun applyNavDoc(doc: EnumNavDoc, force: Boolean = false) {
        val (rows, navRoot) = buildNavRows(doc)
        applyRows(rows, navRoot, force)
    }

    private fun applyRows(rows: List<RowNavDoc>, navRoot: JsonNode, force: Boolean) {
        // Skips rebuilding when the same rows arrive again, unless force is set. navDocRows is
        // only assigned after canUpdate passes, so a refused update is retried on the next call.
        if (!force && navDocRows == rows) return
        if (!resourceTypes.canUpdate()) return
        navDocRows = rows

        // Sync row belongs at the end.
        val notArranged = rows.toMutableList()
        val syncIndex = notArranged.indexOfFirst { it.rowRenderType == RowRenderType.SyncRow }

        if (syncIndex >= 0) {
            // Moves only the first SyncRow to the end. Any further SyncRows keep their positions.
            val syncRow = notArranged.removeAt(syncIndex)
            notArranged.add(syncRow)
        }

        viewModelScope.launch {
            val inflatedRows = mutableListOf<Row>()

            notArranged.forEach { rowNavDoc: RowNavDoc ->
                if (rowNavDoc.rowRenderType in listOf(RowRenderType.SpotManNewProfileRow, RowRenderType.SpotManProfileRow) && eventStore.hasEvent()) {
                    inflatedRows += toProfileRow(rowNavDoc)
                    return@forEach
                }

                // A row whose inflation or creation throws is dropped instead of failing the whole
                // menu. A row whose "visible" attribute is false is dropped too, and a missing
                // attribute counts as visible.
                runCatching {
                    rowNavDoc.inflater
                        .inflate(navRoot)
                        ?.takeIf { it.attributes?.get("visible") != false }
                        ?.let {
                        RowFactory.create(
                            it,
                            rowNavDoc,
                            syncManager.lastSyncTime() ?: DateTime.now()
                        )
                    }
                }.getOrNull()?.let {
                    inflatedRows += it
                }
            }

            val finalRows = inflatedRows.applyItemTexts()

            publishMenuItems(finalRows)

            // Replaces the whole state instead of copying it, so isLoading falls back to its
            // default, and flags such as isRefreshing or isProfileSelected are reset.
            update { MenuState(syncRows = finalRows, canSync = eventStore.canSync()) }
        }
    }

    private fun publishMenuItems(rows: List<Row>) {
        if (!eventStore.hasEvent()) return

        viewModelScope.launch {
            val event = eventStore.event
            val itemsData: List<Map<String, Any>> = rows.map { row ->
                val objectMapper = ObjectMapperFactory.create()
                objectMapper.convertValue(row, object : TypeReference<Map<String, Any>>() {})
            }

            event.setMenuItems(
                mapOf(
                    "items" to itemsData
                )
            )

            eventStore.saveEvent(event)
        }
    }

    private fun buildNavRows(doc: EnumNavDoc): Pair<List<RowNavDoc>, JsonNode> {
        val itemRows = mutableListOf<RowNavDoc>()
        var navRoot = themeHelper.navigation().getNav(doc)

        itemRows.addAll(doc.headers)
        val childDocs = navDocsOf(doc)

        if (doc.isBannerLayoutEnabled) {
            markProfileNavRow(childDocs)
            // With the banner layout, the profile row's nav is also registered under the new
            // render type key, so the row renamed by markProfileNavRow still resolves its nav.
            // This assumes the nav root is an ObjectNode.
            navRoot = (navRoot as ObjectNode)
                .set("profile_new_row_nav", navRoot.get("profilerow_nav"))
        }

        itemRows.addAll(childDocs)
        return itemRows to navRoot
    }

    private fun navDocsOf(doc: EnumNavDoc?): List<SpotManRowNavDoc> {
        if (doc == null) return emptyList()
        // Throws if doc.elements is null, or if any element is not a SpotManRowNavDoc. Elements
        // shown in the nav bar are excluded from the menu.
        return doc.elements!!
            .map { it as SpotManRowNavDoc }
            .filterNot(SpotManRowNavDoc::isInNavBar)
    }

    private fun markProfileNavRow(rows: List<SpotManRowNavDoc>) {
        // Renames only when exactly one row matches. Zero or several matches leave the rows
        // unchanged.
        rows.filter { it.getRenderInfo().getRowNavRenderType() == "profilerow_nav" }
            .singleOrNull()
            ?.let {
                it.getRenderInfo()?.setRowNavRenderType("profile_new_row_nav")
            }
    }

    private fun resolveSubtitle(key: String): String {
        // An unknown key is looked up in the user map. A missing or non-string value yields an
        // empty string.
        return when (key) {
            "eventName" -> eventStore.event.eventName
            "labelMyProfile" -> ServiceLocator.translations().get("section_title.my_profile")
            "nothing" -> ""
            else -> (eventStore.event.user.getOrDefault(key, "") as? String).orEmpty()
        }
    }

    private fun toProfileRow(doc: RowNavDoc): ProfileRow {
        val params = doc.dataSource?.params.orEmpty()
        val event = eventStore.event
        val subtitleKey = params["subtitle"] as? String ?: ""
        val subtitle = resolveSubtitle(subtitleKey)

        return ProfileRow(
            name = "${event.userFirstName} ${event.userLastName}",
            subtitle = subtitle,
            subtitleKey = subtitleKey,
            photo = "${event.userId}-photo/photo",
            disableUserPhoto = params["disable_user_photo"] as? Boolean ?: false,
            banner = (params["banner"] as? String).orEmpty(),
            id = doc.id.orEmpty(),
            navEvents = doc.navEventSpecs.map { spec ->
                TemplateRenderer.render(spec.target, RenderValues(emptyMap()))
            },
            rowThemeOverride = doc.rowThemeOverride
        )
    }

    private fun List<Row>.formatSyncTimes(): List<Row> {
        return map { row ->
            if (row is SyncRow) {
                // Formats as 24-hour time, for example 14:05:09. With no recorded sync it uses the
                // current time.
                val text = timeFormatter
                    .print(
                        syncManager.lastSyncTime() ?: DateTime.now()
                    )

                row.copy(timeText = text)
            } else row
        }
    }

    private fun List<Row>.applyItemTexts(): List<Row> {
        return map { row ->
            if (row is ItemRow) {
                row.copy(textOverride = itemTextResolver.resolve(row))
            } else row
        }
    }

    private fun updateRowsForType(type: ResourceType) {
        // Profile and Sync types keep the current rows. For other types, rows are rebuilt only
        // when none are loaded yet.
        if (type == ResourceType.Profile || type == ResourceType.Sync) return
        val rows = state.value.syncRows
        if (rows.isNullOrEmpty()) {
            val rebuilt = MenuRowBuilder.buildRows(eventStore)
            update { it.copy(syncRows = rebuilt, isLoading = false) }
        }
    }

    private fun refreshProfileRows() {
        update { current ->
            current.copy(
                syncRows = current.syncRows?.map { row ->
                    if (row is ProfileRow) {
                        row.copy(
                            name = "${eventStore.event.userFirstName} ${eventStore.event.userLastName}",
                            subtitle = resolveSubtitle(row.subtitleKey),
                            photo = "${eventStore.event.userId}-photo/photo"
                        )
                    } else row
                }
            )
        }
    }

    private fun clearEventState() {
    }
}
