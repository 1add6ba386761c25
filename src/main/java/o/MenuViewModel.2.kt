/*
 * Builds and holds the rows of the event menu as a StateFlow of UiState, fed by four observers
 * started at construction: translation updates, connectivity, event changes and sync status. A nav
 * doc given to applyNavDoc is flattened to its headers plus the children not in the nav bar, and
 * its sync row is moved last. Each row is then built in one cancellable coroutine, profile rows
 * from the loaded event and the others from their data source; the result replaces the state and
 * is written back to the event as menu items. refresh asks the sync manager to sync and sets a
 * pending flag; when the sync-status observer sees syncing stop, it clears the flag, stamps sync
 * rows with the time and queues a success snackbar. Every state change goes through update, a
 * compare-and-set loop, and messages for the UI pile up in the state's events list.
 */
package o

import androidx.lifecycle.ViewModel
import shared.TemplateRenderer
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ConnectionState
import app.ConnectivityMonitor
import core.OfflineAvailabilityRepository
import core.OfflineAvailabilitySource
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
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
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class MenuViewModel(
    private val themeHelper: ThemeHelper = ThemeHelper.instance(),
    private val syncManager: SyncManager = ServiceLocator.syncManager(),
    private val eventStore: EventStore = ServiceLocator.eventStore(),
    private val itemTextResolver: OfflineAvailabilitySource = OfflineAvailabilityRepository(),
    private val resourceTypes: ConnectivityMonitor = ServiceLocator.getConnectivityMapper(),
    contentUpdateManager: ContentUpdateManager = ServiceLocator.contentUpdateManager()
) : ViewModel() {

    /**
     * Set by refresh and cleared only by the sync-status observer's compareAndSet, so each
     * requested sync yields one success snackbar; a sync that stops with the flag unset changes
     * nothing.
     */
    private val pendingSync = AtomicBoolean(false)

    class PagerHolder(
        private val pager: ViewPager2?,
        private val fragmentHost: androidx.fragment.app.Fragment?,
        private val recyclerView: RecyclerView?
    )

    /**
     * The state starts with loading set, so the UI shows a spinner until the first build or
     * offline fallback replaces it.
     */
    private val mutableState = MutableStateFlow(
        UiState<List<Row>>(loading = true, shouldShowUserInitials = eventStore.shouldShowUserInitials())
    )

    val state: StateFlow<UiState<List<Row>>> = mutableState.asStateFlow()

    /** Whether the menu's rows are being built (SpotManMenuComposeFragment shows a spinner meanwhile). */
    val isLoading: StateFlow<Boolean> = state.map { it.loading }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * The rows last applied: applyRows skips a rebuild when an equal list arrives without force.
     * It is emptied when the event changes, so the next doc is built even if its rows compare
     * equal.
     */
    private var navDocRows: List<RowNavDoc> = emptyList()
    /**
     * Stays null when no event is loaded at construction, so the first loaded event counts as a
     * change.
     */
    private var eventId: String? = if (eventStore.hasEvent()) eventStore.event.appEIDPID else null
    /**
     * Only one build runs at a time: it is cancelled before a new build starts and when the event
     * changes, so stale rows can't overwrite newer ones.
     */
    private var buildJob: Job? = null

    /**
     * All four collectors run in viewModelScope and stop only when the ViewModel is cleared.
     */
    init {
        contentUpdateManager.translationsUpdateFlow
            .onEach {
                // Each translations update appends a TranslationsUpdatedEvent message to the state's events.
                update { it.copy(events = it.events + TranslationsUpdatedEvent) }
            }
            .launchIn(viewModelScope)

        resourceTypes.stateFlow()
            .onEach { type ->
                update { it.copy(isOnline = type == ConnectionState.Connected) }
                // Runs after isOnline is stored, so an offline fallback build sees the new flag in
                // the state it copies.
                updateRowsForType(type)
            }
            .launchIn(viewModelScope)

        // Only reacts while an event is loaded.
        eventStore.boolLiveData.asFlow()
            .filter { eventStore.hasEvent() }
            .onEach {
                // Runs on every notification, even for the same event, so edits to the user's name
                // or photo reach the profile rows.
                refreshProfileRows()

                val newId = eventStore.event.appEIDPID
                // A different event id resets the menu: the running build is stopped, the state
                // goes back to loading, and navDocRows is cleared so the new event's doc is
                // rebuilt.
                if (eventId != newId) {
                    buildJob?.cancel()
                    mutableState.emit(UiState(loading = true, shouldShowUserInitials = eventStore.shouldShowUserInitials()))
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
                // Succeeds only while a refresh is pending, and atomically resets the flag so a
                // second false status emits nothing.
                if (pendingSync.compareAndSet(true, false)) {
                    update {
                        it.copy(
                            data = it.data?.formatSyncTimes(),
                            refreshing = false,
                            syncing = false,
                            events = it.events + SnackbarEvent("sync.success")
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

    /**
     * Retries until no other writer changed the state between the read and the write, so block may
     * run more than once and should only compute the next state.
     */
    private inline fun update(block: (UiState<List<Row>>) -> UiState<List<Row>>) {
        while (true) {
            val prev = mutableState.value
            val next = block(prev)
            if (mutableState.compareAndSet(prev, next)) {
                break
            }
        }
    }

    /**
     * During the sync manager's cooldown only a cooldown snackbar is added. Otherwise force=false
     * marks a refresh (refreshing=true, syncing=false) and force=true marks a full sync
     * (refreshing=false, syncing=true).
     */
    fun refresh(force: Boolean = false) {
        if (!syncManager.canSyncNow()) {
            update { it.copy(events = it.events + SnackbarEvent("sync.cooldown")) }
            return
        }

        update {
            it.copy(
                refreshing = !force,
                syncing = force
            )
        }

        syncManager.requestSync(true)
        // The sync-status observer reads this flag when syncing stops, to end the refresh or sync.
        pendingSync.set(true)
    }

    fun applyNavDoc(doc: EnumNavDoc, force: Boolean = false) {
        val (rows, navRoot) = buildNavRows(doc)
        applyRows(rows, navRoot, force)
    }

    private fun applyRows(rows: List<RowNavDoc>, navRoot: JsonNode, force: Boolean) {
        // Offline, canUpdate fails before navDocRows is stored, so the same doc is applied again
        // and built once connectivity returns.
        if (!force && navDocRows == rows) return
        if (!canUpdate()) return
        navDocRows = rows

        // Sync row belongs at the end.
        val notArranged = rows.toMutableList()
        // Only the first sync row moves: for [Sync, A, B] the order becomes [A, B, Sync].
        val syncIndex = notArranged.indexOfFirst { it.rowRenderType == RowRenderType.SyncRow }

        if (syncIndex >= 0) {
            val syncRow = notArranged.removeAt(syncIndex)
            notArranged.add(syncRow)
        }

        buildJob?.cancel()
        buildJob = viewModelScope.launch {
            val inflatedRows = mutableListOf<Row>()

            notArranged.forEach { rowNavDoc: RowNavDoc ->
                if (rowNavDoc.rowRenderType in listOf(RowRenderType.SpotManNewProfileRow, RowRenderType.SpotManProfileRow) && eventStore.hasEvent()) {
                    inflatedRows += toProfileRow(rowNavDoc)
                    return@forEach
                }

                // A row whose calculation or creation throws is dropped and the other rows still
                // build. A row is also dropped when its render values hold visible=false; a
                // missing visible key keeps it.
                runCatching {
                    rowNavDoc.getRowInfoCalculator<BaseRowInfo>()
                        .preCalculateRow(rowValues(rowNavDoc))
                        ?.takeIf { it.renderValues?.get("visible") != false }
                        ?.let {
                        createRow(
                            it,
                            rowNavDoc,
                            syncManager.lastSyncTime() ?: DateTime.now()
                        )
                    }
                }.getOrNull()?.let {
                    inflatedRows += it
                }
            }

            // Stops here if a newer build or an event change cancelled this one, so neither the
            // event nor the state gets these rows.
            ensureActive()
            val finalRows = inflatedRows.applyItemTexts()

            publishMenuItems(finalRows)

            // Replaces the whole state instead of copying it, so isLoading falls back to its
            // default, and flags such as refreshing, syncing and isOnline are reset.
            update { UiState(data = finalRows, shouldShowUserInitials = eventStore.shouldShowUserInitials()) }
        }
    }

    /**
     * Does nothing without an event. The write runs in its own coroutine in viewModelScope, so
     * cancelling buildJob later does not stop it.
     */
    private fun publishMenuItems(rows: List<Row>) {
        if (!eventStore.hasEvent()) return

        viewModelScope.launch {
            val event = eventStore.event
            val itemsData: List<Map<String, Any>> = rows.map { row ->
                val objectMapper = ObjectMapperFactory.create()
                // Jackson turns each row into a map of its properties; the list is stored on the
                // event under "items" and the event is then saved.
                objectMapper.convertValue(row, object : TypeReference<Map<String, Any>>() {})
            }

            event.setMenuItems(
                mapOf(
                    "items" to itemsData
                )
            )

            eventStore.updateEvent(event)
        }
    }

    /**
     * Rows are ordered headers first, then the doc's children. Under the banner layout the profile
     * row is given the new render type, and the nav theme gets a profile_new_row_nav entry copied
     * from profilerow_nav so that row keeps its styling.
     */
    private fun buildNavRows(doc: EnumNavDoc): Pair<List<RowNavDoc>, JsonNode> {
        val itemRows = mutableListOf<RowNavDoc>()
        var navRoot = themeHelper.navigation().getNav(doc)

        itemRows.addAll(doc.headers)
        val childDocs = navDocsOf(doc)

        if (doc.isBannerLayoutEnabled) {
            markProfileNavRow(childDocs)
            navRoot = (navRoot as ObjectNode)
                .set("profile_new_row_nav", navRoot.get("profilerow_nav"))
        }

        itemRows.addAll(childDocs)
        return itemRows to navRoot
    }

    private fun navDocsOf(doc: EnumNavDoc?): List<SpotManRowNavDoc> {
        if (doc == null) return emptyList()
        // Requires elements to be non-null and every element a SpotManRowNavDoc; otherwise this
        // throws. Children shown in the nav bar are left out of the menu.
        return doc.elements!!
            .map { it as SpotManRowNavDoc }
            .filterNot(SpotManRowNavDoc::isInNavBar)
    }

    private fun markProfileNavRow(rows: List<SpotManRowNavDoc>) {
        // Renames only when exactly one row matches; zero or several matches leave every row
        // unchanged.
        rows.filter { it.getRenderInfo().getRowNavRenderType() == "profilerow_nav" }
            .singleOrNull()
            ?.let {
                it.getRenderInfo()?.setRowNavRenderType("profile_new_row_nav")
            }
    }

    /**
     * Three keys name fixed texts. Any other key is looked up in the user's values, and a missing
     * or non-string value gives an empty subtitle.
     */
    private fun resolveSubtitle(key: String): String {
        return when (key) {
            "eventName" -> ServiceLocator.translations().localizeFrom("title", eventStore.event.eventDescription)
            "labelMyProfile" -> ServiceLocator.translations().translate("section_title.my_profile")
            "nothing" -> ""
            else -> (userValues().getOrDefault(key, "") as? String).orEmpty()
        }
    }

    /**
     * Missing params fall back to defaults: no subtitle key gives an empty subtitle, no
     * disable_user_photo gives false, no banner gives an empty banner. The image path comes from
     * the user id, so user id 42 gives "42-photo/photo".
     */
    private fun toProfileRow(doc: RowNavDoc): ProfileRow {
        val params = doc.dataSource?.params.orEmpty()
        val event = eventStore.event
        val subtitleKey = params["subtitle"] as? String ?: ""
        val subtitle = resolveSubtitle(subtitleKey)

        return ProfileRow(
            title = "${event.userFirstName} ${event.userLastName}",
            subtitle = subtitle,
            subtitleKey = subtitleKey,
            description = null,
            image = "${event.userId}-photo/photo",
            disableUserPhoto = params["disable_user_photo"] as? Boolean ?: false,
            banner = (params["banner"] as? String).orEmpty(),
            footerText = null,
            id = doc.id.orEmpty(),
            target = doc.navEventSpecs.map { spec ->
                TemplateRenderer.render(spec.target, RenderValues(emptyMap()))
            },
            theme = doc.rowThemeOverride
        )
    }

    /**
     * Sync rows get the last sync time (or now) as HH:mm:ss, e.g. "14:05:09"; other rows pass
     * through unchanged.
     */
    private fun List<Row>.formatSyncTimes(): List<Row> {
        return map { row ->
            if (row is SyncRow) {
                val text = timeFormatter
                    .print(
                        syncManager.lastSyncTime() ?: DateTime.now()
                    )

                row.copy(time = text)
            } else row
        }
    }

    private fun List<Row>.applyItemTexts(): List<Row> {
        return map { row ->
            if (row is ItemRow) {
                // The flag is set on a copy, so the row object passed in is not modified.
                row.copy().also { it.availableOffline = itemTextResolver.isRowAvailableOffline(row) }
            } else row
        }
    }

    private fun updateRowsForType(type: ConnectionState) {
        // Connected and Unknown keep the current rows. Offline, the stored menu items are shown only
        // when none are loaded yet.
        if (type == ConnectionState.Connected || type == ConnectionState.Unknown) return
        val rows = state.value.data
        if (rows.isNullOrEmpty()) {
            // The fallback rows come from what the event store holds, and loading is cleared so
            // the spinner stops.
            val rebuilt = MenuRowBuilder.buildRows(eventStore)
            update { it.copy(data = rebuilt, loading = false) }
        }
    }

    /**
     * Updates only the name, subtitle and image of profile rows in place; with no rows yet, the
     * data stays null.
     */
    private fun refreshProfileRows() {
        update { current ->
            current.copy(
                data = current.data?.map { row ->
                    if (row is ProfileRow) {
                        row.copy(
                            title = "${eventStore.event.userFirstName} ${eventStore.event.userLastName}",
                            subtitle = resolveSubtitle(row.subtitleKey),
                            image = "${eventStore.event.userId}-photo/photo"
                        )
                    } else row
                }
            )
        }
    }

    private fun clearEventState() {
    }

    /** The menu's rows are rebuilt from its doc unless the device is known to be offline. */
    private fun canUpdate(): Boolean =
        resourceTypes.state.value != ConnectionState.Disconnected && resourceTypes.state.value != ConnectionState.NoInternet

    /** What the row's data source answers, as the values its templates render with; none without a source. */
    private suspend fun rowValues(doc: RowNavDoc): RenderValues =
        RenderValues(doc.sourceLoader?.load<Map<String, Any?>>(false)?.firstOrNull() ?: emptyMap())

    /** The user's fields by their JSON names, then the person's extensions. */
    private fun userValues(): Map<String, Any?> {
        // With no user the map is empty. On a duplicate key the user's JSON field wins over the
        // extension, since later entries of + replace earlier ones.
        val user = eventStore.event.user ?: return emptyMap()
        return user.activatedPersonExtensionsMap +
            ObjectMapperFactory.create().convertValue(user, object : TypeReference<Map<String, Any?>>() {})
    }

    /** Takes the menu's doc (the event data changed): its rows are built again when they differ or [force] is set. */
    fun updateNavDoc(doc: EnumNavDoc, force: Boolean) = applyNavDoc(doc, force)

    /** Builds the rows of the menu's doc again. */
    fun onLoadNavDoc(doc: EnumNavDoc) = applyNavDoc(doc, true)

    /** The menu's rows as last built; [nav] is the menu's nav theme the fragment draws them with. */
    fun buildRows(nav: JsonNode): List<Row> = state.value.data.orEmpty()

    /** The sync row: syncs the event's data (all of it when [force] is set). */
    fun requestSync(force: Boolean) = refresh(force)
}
