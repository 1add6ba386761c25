/*
 * Builds and keeps the bottom navigation bar's state: it reads a navigation config from the event
 * held by `eventsMapper`, picks one source map by a decoded key, then filters, dedups and sorts
 * its entries and publishes them as `BottomNavItem`s. Connectivity changes are combined with the
 * current item list into one `TabState` per tab. Tab selections from `dateMapper` go to
 * `selectTab`, which runs the chosen item's actions. Badges change through the `reloadBadge`
 * callback from each item, and a local broadcast triggers a full reload. The owner must call
 * `registerBadgeReceiver`, and `onCleared` unregisters the receiver and the item callbacks.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.MissingNode
import com.honda.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import o.BooleanLiveData
import shared.CipherClassLoader
import shared.CipherState
import shared.ConnectivityMonitor
import o.CrashReportsFeature
import shared.LiveEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ConnectionState as NetworkState
import core.OfflineAvailabilityRepository as OfflineAvailability
import o.updateEvent
import o.RateBasedSampler
import o.ReplicationManager
import shared.TabSelectionEvent
import shared.TabSelectionSource
import shared.ValuePair
import o.EventApiClient
import shared.ViewModelSupport
import kotlin.math.sign

/**
 * Each dependency defaults to a `CrashReportsFeature` provider; `contentUpdateManager` is not kept
 * as a field and is used only to subscribe in `init`.
 */
class BottomNavigationViewModel(
    private val eventsMapper: EventApiClient = CrashReportsFeature.provideEventsMapper(),
    private val fragmentNavigation: LocalBroadcastManager = CrashReportsFeature.provideNavDirectionalCompat(),
    private val connectivityPlugin: ConnectivityMonitor = CrashReportsFeature.provideConnectivityMonitor(),
    private val dateFormatter: OfflineAvailability = CrashReportsFeature.provideOfflineAvailability(),
    private val dateMapper: TabSelectionSource = CrashReportsFeature.provideTabSelectionSource(),
    contentUpdateManager: ContentUpdateManager = CrashReportsFeature.provideContentUpdateManager()
) : ViewModel(), BottomNavItem.OnBottomNavigationItemReload {

    /**
     * The current tab list, set only by `fetchSource`. The connectivity combine, `selectTab` and
     * `refreshBadges` all read it.
     */
    private val _bottomItems = BooleanLiveData<List<BottomNavItem>>()
    /**
     * Set by `refreshBadges` to the selected tab's title and position just before the list is
     * rebuilt.
     */
    var observer: ValuePair<String, Int>? = null

    private val _itemsState = LiveEvent<Void>()

    val itemsEvent: LiveEvent<Void>
        get() = _itemsState

    val bottomItems: LiveData<List<BottomNavItem>>
        get() = _bottomItems

    /**
     * Holds one state per published item, with each state's position equal to the item's index.
     */
    val _state = BooleanLiveData<List<TabState>>()

    val itemsState: LiveData<List<TabState>>
        get() = _state

    private val _badgeState = BooleanLiveData<BadgeEvent>()

    val badgeState: LiveData<BadgeEvent>
        get() = _badgeState

    /**
     * Changed only by `selectTab`, which sets it to the chosen item's position; `refreshBadges`
     * uses it as an index into the current list.
     */
    var selectedPosition = 0
        private set

    /**
     * Any intent delivered here rebuilds the whole item list rather than a single badge.
     */
    private val badgeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshBadges()
        }
    }

    /**
     * All three subscriptions run in the ViewModel's scope until that scope is cancelled.
     */
    init {
        // Each translations update fetches and republishes the items again.
        contentUpdateManager.translationsUpdateFlow
            .onEach {
                fetchSource()
            }
            .launchIn(ViewModelSupport.scope(this))

        // Because of the debounce, a connection state reaches `combine` only after it holds for
        // 1000 ms. `combine` then runs again whenever either the state or the item list changes,
        // so a new list is checked against the latest state.
        connectivityPlugin.stateFlow()
            .debounce(1000)
            .combine(_bottomItems.asFlow()) { state, items ->
                when (state) {
                    // For example, with five items this publishes Enabled(0) through Enabled(4).
                    NetworkState.Connected -> _state.publish(List(items.size) { Enabled(it) })
                    // Nothing is published here, so the previous tab states stay in effect.
                    NetworkState.Unknown -> Unit
                    NetworkState.Disconnected -> applyOfflineTabStates(items)
                    NetworkState.NoInternet -> applyOfflineTabStates(items)
                }
            }
            .launchIn(ViewModelSupport.scope(this))

        dateMapper.selections
            .onEach { handleItem(it) }
            .launchIn(ViewModelSupport.scope(this))
    }

    // Tabs other than the first and the last stay enabled only when they can be shown offline.
    private fun applyOfflineTabStates(items: List<BottomNavItem>) {
        // For example, with five items where only index 2 is available offline, the result is
        // Enabled(0), Disabled(1), Enabled(2), Disabled(3), Enabled(4).
        _state.publish(items.mapIndexed { index, item ->
            if (index != 0 && index != items.lastIndex && !dateFormatter.isNavItemAvailableOffline(item)) {
                Disabled(index)
            } else {
                Enabled(index)
            }
        })
    }

    /**
     * Expects `selectedPosition` to fall within the current list. The old items are unregistered
     * first, so they stop calling `reloadBadge` before the new list replaces them.
     */
    fun refreshBadges() {
        observer = _bottomItems.value?.get(selectedPosition)?.let { ValuePair(it.title, selectedPosition) }
        unregisterItemReloads()
        reloadSource()
    }

    private fun handleItem(event: TabSelectionEvent) {
        when (event) {
            is TabSelectionEvent.SelectByTitle -> {
                selectTab(event.title)
            }

            is TabSelectionEvent.SelectFirst -> {
                // If the list is unset or empty, nothing is selected.
                bottomItems.value?.firstOrNull()?.let { selectTab(it.title) }
            }
        }
    }

    /**
     * When the documents map has no entry under the decoded key, or that entry has no item list,
     * the method returns without publishing, and the previous tab list stays.
     */
    fun fetchSource() {
        val documents = eventsMapper.event.allNavs
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        val realtime = SystemClock.elapsedRealtime()
        val key = arrayOfNulls<Any>(1)
        // `decrypt` writes the lookup key into `key[0]`, and the next line reads it from there.
        decrypt(11 - packedPosition.sign, TextUtils.indexOf("", "", 0), (realtime.sign - 1).toChar(), key)
        val source = documents[(key[0] as String).intern()] as? Map<*, *> ?: return
        val items = source[""] as? List<*> ?: return
        // Entries that are not maps are dropped. For duplicate "id" values, the first entry wins.
        // The rest are sorted by "order" in ascending order, with entries that have no numeric
        // order placed first; for example, orders 2, none, 1 become none, 1, 2.
        val bottomBarItems = items.asSequence()
            .filter { it is Map<*, *> }
            .distinctBy { (it as Map<*, *>)["id"] }
            .sortedWith(compareBy<Any?> { ((it as Map<*, *>)["order"] as? Number)?.toInt() })
            .toList()
        // Each map is converted with Jackson, and the items are prepared and published in a
        // coroutine, so the published value changes after this call returns.
        ViewModelSupport.scope(this).launch {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val navItems = bottomBarItems.map { mapper.convertValue(it, BottomNavItem::class.java) }
            _bottomItems.publish(initItems(navItems))
        }
    }

    private fun unregisterItemReloads() {
        for (item in bottomItems.value ?: emptyList()) {
            item.unregisterItemReload()
        }
    }

    private fun reloadSource() {
        fetchSource()
    }

    /**
     * Registers this ViewModel as each item's badge callback and stores the item's index in the
     * sorted list as its position. That position is later used for `selectedPosition`, the
     * `_tab_id` action parameter and badge events. The items available offline are then written
     * back into the event.
     */
    fun initItems(items: List<BottomNavItem>): List<BottomNavItem> {
        items.forEachIndexed { index, item ->
            item.initBadge(this)
            item.position = index
        }
        val offlineRows = items
            .filter { dateFormatter.isNavItemAvailableOffline(it) }
            .map { item ->
                TabBarItemRow(item.title, null, item.imgUrl, item.actions, item.id, MissingNode.getInstance(), true)
            }
        updateMenuItemsForOffline(offlineRows)
        return items
    }

    /**
     * Returns early when no event exists. The coroutine reads the event again and throws if it has
     * become null by the time it runs.
     */
    private fun updateMenuItemsForOffline(rows: List<TabBarItemRow>) {
        if (eventsMapper.event == null) {
            return
        }
        ViewModelSupport.scope(this).launch {
            val event = eventsMapper.event ?: throw UninitializedPropertyAccessException()
            val items = rows.map { row ->
                val mapper = ObjectMapperFactory.getObjectMapper()
                mapper.convertValue(row, object : TypeReference<Map<String, Any>>() {})
            }
            // The rows, converted to plain maps, are stored under "items" before the updated event
            // is sent through `updateEvent`.
            event.setBottomBarItems(mapOf("items" to items))
            eventsMapper.updateEvent(event)
        }
    }

    /**
     * Returns false when the list is unset or empty, or when no item has the given title. Matching
     * uses the first item with that title, so with duplicate titles the earlier tab wins.
     */
    fun selectTab(title: String): Boolean {
        if (bottomItems.value?.isEmpty() == true) {
            return false
        }
        val items = bottomItems.value ?: return false
        val item = items.firstOrNull { it.title == title } ?: return false
        // Without a connection the home tab opens its offline variant instead of its own actions.
        if (item == bottomItems.value?.firstOrNull() && !connectivityPlugin.isConnected) {
            ViewModelSupport.perform(
                mapOf(
                    "method" to "presentNav",
                    "params" to mapOf("" to "offline_home", "_tab_id" to 0)
                )
            )
            // The selected position changes even when the offline variant is shown instead of the
            // tab's own actions.
            selectedPosition = item.position
            return true
        }
        // The actions run before `selectedPosition` changes, so code they trigger still sees the
        // previous position.
        performActions(item)
        selectedPosition = item.position
        return true
    }

    private fun performActions(item: BottomNavItem) {
        for (action in item.actions) {
            // Each action gets the tab's position as a string parameter, for example "2" for the
            // third tab, before it is performed.
            PrireRoFunction.addParam(action, ValuePair("_tab_id", item.position.toString()))
            ViewModelSupport.perform(action)
        }
    }

    /**
     * `position` is the tab index that the state applies to.
     */
    sealed class TabState(open val position: Int)

    data class Disabled(override val position: Int) : TabState(position)

    data class Enabled(override val position: Int) : TabState(position)

    /**
     * `value` is the badge count. For Remove events it keeps its default of 0.
     */
    data class BadgeEvent(val event: Event, val position: Int, val value: Int = 0) {
        enum class Event {
            Show, Remove
        }
    }

    /**
     * A positive value shows the count. A value of zero or less shows a badge only when
     * `displayEmptyBadge` is true; for example, (1, 0, true) publishes Show with 0, and (1, 0,
     * false) publishes Remove for tab 1.
     */
    override fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean) {
        when {
            value > 0 -> {
                showBadge(position, value)
            }
            !displayEmptyBadge -> {
                removeBadge(position)
            }
            else -> {
                showBadge(position, value)
            }
        }
    }

    private fun showBadge(position: Int, count: Int) {
        _badgeState.publish(BadgeEvent(BadgeEvent.Event.Show, position, count))
    }

    private fun removeBadge(position: Int) {
        _badgeState.publish(BadgeEvent(BadgeEvent.Event.Remove, position))
    }

    /**
     * Registers with the local broadcast manager for `ReplicationManager.ACTION_DATA_REPLICATED`.
     * After that, each matching broadcast reloads the tabs until `onCleared` unregisters the
     * receiver.
     */
    fun registerBadgeReceiver() {
        fragmentNavigation.registerReceiver(badgeReceiver, IntentFilter(ReplicationManager.ACTION_DATA_REPLICATED))
    }

    private fun unregisterBadgeReceiver() {
        fragmentNavigation.unregisterReceiver(badgeReceiver)
    }

    /**
     * Stops broadcast-driven reloads first, then detaches the items' badge callbacks.
     */
    public override fun onCleared() {
        super.onCleared()
        unregisterBadgeReceiver()
        unregisterItemReloads()
    }

    /**
     * These values are shared by every instance of the ViewModel.
     */
    companion object {
        @JvmField
        val methodNameSeed = byteArrayOf()
        const val CIPHER_CONSTANT = 148
        private var cipherData = CharArray(0)
        private var cipherKey = 0L

        /**
         * Runs when the companion is first loaded, so `cipherKey` and `cipherData` are set before
         * any `decrypt` call.
         */
        init {
            initCipher()
        }

        @JvmStatic
        var currentFragmentId = R.id.fragment_home

        @JvmStatic
        val dismissListeners = HashMap<Int, NavDirectionsType>()

        /**
         * Maps tab positions 0 to 4 to their fragment ids.
         */
        @JvmStatic
        val navItemIds: Map<Int, Int> = mapOf(
            0 to R.id.fragment_home,
            1 to R.id.fragment_bottom_1,
            2 to R.id.fragment_bottom_2,
            3 to R.id.fragment_bottom_3,
            4 to R.id.fragment_bottom_4
        )

        @JvmStatic
        internal fun initCipher() {
            cipherKey = -260121181266143939L
            cipherData = charArrayOf()
        }

        // Decodes a string from the cipher table through reflectively loaded helpers.
        private fun decrypt(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            val state = CipherState()
            val values = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                // The table must hold at least offset + length characters.
                val encoded = cipherData[offset + state.index]
                val mixed: Long = try {
                    val flingVelocity = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val cipherClass = CipherClassLoader.load(
                        flingVelocity,
                        27 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        854 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    ) as Class<*>
                    cipherClass.getMethod(methodName(1, 0, 0), Int::class.javaPrimitiveType)
                        .invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Throws the exception from inside the invoked method rather than the
                    // reflective wrapper, and falls back to the caught throwable when it has no
                    // cause.
                    throw e.cause ?: e
                }
                val position = state.index.toLong()
                val combined: Long = try {
                    val cipherClass = CipherClassLoader.load(
                        View.MeasureSpec.getSize(0).toChar(),
                        39 - TextUtils.lastIndexOf("", '0', 0),
                        1032 - KeyEvent.keyCodeFromString("")
                    ) as Class<*>
                    cipherClass.getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, mixed, position, cipherKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = combined
                try {
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val cipherClass = CipherClassLoader.load(
                        (33546 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                        48 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                        TextUtils.lastIndexOf("", '0') + 275
                    ) as Class<*>
                    cipherClass.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // Narrowing to `Int` and then to `Char` keeps only the low 16 bits of each
                // computed long.
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    val cipherClass = CipherClassLoader.load(
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 33547).toChar(),
                        48 - ExpandableListView.getPackedPositionGroup(0L),
                        274 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>
                    cipherClass.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(chars)
        }

        // Builds the name of a reflectively called helper method from the seed table.
        private fun methodName(b: Byte, b1: Byte, i: Int): String {
            var value = 110 - b * 3
            val data: ByteArray? = methodNameSeed
            var dataIndex = 4 - b1 * 2
            val size = 1 - i * 2
            val bytes = ByteArray(size)
            val last = size - 1
            if (data == null) {
                val step = dataIndex
                dataIndex++
                value += step
            }
            var pos = 0
            while (true) {
                bytes[pos] = value.toByte()
                val next = pos + 1
                // Returns as soon as the last byte is written, so a one-byte name never reads the
                // seed.
                if (pos == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // The seed must hold enough bytes from `dataIndex` onward to cover every byte
                // after the first.
                val delta = data!![dataIndex]
                dataIndex++
                value += delta
                pos = next
            }
        }
    }
}
