/*
 * Drives a screen that shows a paged list of blocks described by a BlocksListNavDoc, and keeps its
 * state in sync with app events. start() fills the header fields and calls loadData. loadData
 * builds a SourceLoader from the document's data source and turns each loaded BlockInfo into a
 * list item through BlockItemMapper. search, clearSearch, refresh, reload and loadNextPage all
 * write "page" and "search" into the same data-source params map before loading again. Bus events
 * are routed by name in handleEvent, and their handlers insert, replace, remove or append items,
 * or reload. Every change reads and then replaces uiState, while the companion object rebuilds
 * names and keys from its tables for reflective lookups.
 */
package app

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o.AudioAttributesImplBaseParcelizer
import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
import o.`SaversKt$TextUnitSaver$1`
import o.`SizeKt$createFillWidthModifier$1`
import o.`TextInputServiceAndroid$onEditCommand$1`
import o.getInsetDodgeRect
import o.setLifecycleOwner
import o.setOnScrollChangeListener

/**
 * Most collaborators default to Dependencies. analytics and viewModelOwnerScope have no default,
 * so callers such as Factory must pass them, and the owner scope goes to NavDocHolder.
 */
class BlocksListViewModel(
    private val repository: Repository = Dependencies.repository(),
    private val appScriptsExecutor: AppScriptsExecutor = Dependencies.appScriptsExecutor(),
    private val analytics: AnalyticsTracker,
    eventBus: AppEventBus = Dependencies.eventBus(),
    viewModelOwnerScope: `TextInputServiceAndroid$onEditCommand$1`
) : NavDocHolder<BlocksListNavDoc>(viewModelOwnerScope) {

    /**
     * Holds the load that is running now. loadData cancels it before launching another and
     * cancelLoad clears it, so at most one load from this model feeds uiState at a time.
     */
    private var loadJob: Job? = null
    /**
     * Holds the id of the last block of the most recent page, which loadNextPage sends as the next
     * "page" param. It is null when a page came back empty, and that blocks further paging.
     */
    private var nextPage: Any? = null

    init {
        // Kotlin runs initializers in declaration order, so this subscription is set up before
        // objectMapper, initialPage and uiStateHolder below are assigned. Every bus event is cast
        // to AppEvent before it is handled.
        eventBus.events.onEach { handleEvent(it as AppEvent) }.launchIn(AudioAttributesImplBaseParcelizer.read(this))
    }

    private val objectMapper: ObjectMapper = ObjectMapperFactory.create()
    /**
     * Read once at construction. search, clearSearch, refresh and reload write it back as "page"
     * so that paging starts over from the first page.
     */
    private val initialPage: Any? = navDoc!!.dataSource?.params?.get("page")
    private var userPostIds: List<String> = emptyList()
    /**
     * The initial state carries only the repository's right-to-left flag. The other fields are
     * filled by start() and by the loads.
     */
    private val uiStateHolder: `SizeKt$createFillWidthModifier$1` =
        AudioAttributesImplBaseParcelizer.read(BlocksListState(repository.isRTL()), null)

    /**
     * The getter reads through the holder's write() and the setter stores through
     * IconCompatParcelizer. As a result, each copy(...) in this class starts from the most
     * recently stored state.
     */
    var uiState: BlocksListState
        get() = (uiStateHolder as `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`).write() as BlocksListState
        private set(value) {
            uiStateHolder.IconCompatParcelizer(value)
        }

    fun start() {
        // Runs only when the repository has an active event and this is not a configuration
        // change, so recreating the screen after a rotation does not reload it.
        if (repository.hasActiveEvent && !isConfigChange.get()) {
            val state = uiState
            val isPullToRefreshEnabled = navDoc!!.isPullToRefreshEnabled
            val imageUrl = navDoc!!.parallaxHeader?.imageUrl
            // The fallback image is resolved from the active event's pid. The header image, when
            // the document has one, comes from parallaxHeader.
            val imageUrlInfo = ImageUrls.resolve("${repository.activeEvent.pid}-photo/photo")
            val title = AudioAttributesImplBaseParcelizer.AudioAttributesImplApi21Parcelizer(
                "${repository.activeEvent.userFirstName} ${repository.activeEvent.userLastName}"
            )
            // Only the first navigation-bar action with the compose-post path is kept, and the
            // value is null when none matches.
            val composePostAction = navDoc!!.navigationBarActions.firstOrNull { it.path == "actions/compose-post" }
            uiState = state.copy(
                isLoading = true,
                isPullToRefreshEnabled = isPullToRefreshEnabled,
                imageUrl = imageUrl,
                imageUrlFallback = imageUrlInfo,
                title = title,
                composePostButton = composePostAction
            )

            // Reports the active event with its media URL resolved from the header image. When
            // there is no header image, an empty string is passed to ImageUrls.resolve.
            AudioAttributesImplBaseParcelizer.read(this).launch {
                val event = repository.activeEvent
                val headerImageUrl = navDoc!!.parallaxHeader?.imageUrl
                repository.onUserPosted(event.copy(mediaUrl = ImageUrls.resolve(headerImageUrl ?: "", repository)))
            }

            // collectLatest keeps userPostIds at the newest list. Items mapped before the first
            // emission see the empty initial list.
            AudioAttributesImplBaseParcelizer.read(this).launch {
                repository.onUserPostedFlow(repository.activeEvent.appEIDPID).collectLatest { postIds ->
                    userPostIds = postIds
                }
            }

            // Drops old items and errors so the first load shows a full loading state instead of
            // stale content.
            uiState = uiState.copy(items = null, error = null, isLoading = true, isRefreshing = false)
            loadData(false)
        }
    }

    /**
     * When emptyOnError is true, the loaded items are appended to the current ones, which is how
     * loadNextPage pages. When false, they replace them. Example: with 10 items shown and a page
     * of 5 blocks, true gives 15 items and false gives 5.
     */
    private fun loadData(emptyOnError: Boolean) {
        loadJob?.cancel()
        loadJob = AudioAttributesImplBaseParcelizer.read(this).launch {
            // When no loader exists for the data source, the coroutine ends without changing
            // uiState, so the loading flags stay as the caller set them.
            val loader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id) ?: return@launch
            // A failure in the flow clears both loading flags and puts the exception message into
            // error. Items are left as they were. When load returns null, neither catch nor
            // collect runs.
            loader.load<List<BlockInfo>>(delayFirstLoad)
                ?.catch { uiState = uiState.copy(isLoading = false, isRefreshing = false, error = it.message) }
                ?.collect { blocks ->
                    val loaded = blocks.map { BlockItemMapper.map(it, repository.isRTL(), userPostIds) }
                    // Paging continues from the last block's id. An empty page sets it to null.
                    nextPage = blocks.lastOrNull()?.id
                    val state = uiState
                    uiState = state.copy(
                        items = if (emptyOnError) state.items.orEmpty() + loaded else loaded,
                        isLoading = false,
                        isRefreshing = false
                    )
                }
        }
    }

    /**
     * Stores the query and resets "page" in the shared params map, then loads. refresh=false
     * clears the list to show a full loading state. refresh=true keeps the current items and sets
     * only the refreshing flag.
     */
    fun search(query: String, refresh: Boolean = false) {
        navDoc!!.dataSource.params["search"] = query
        navDoc!!.dataSource.params["page"] = initialPage
        if (!refresh) {
            uiState = uiState.copy(items = null, error = null, isLoading = true, isRefreshing = false)
            loadData(false)
            return
        }
        uiState = uiState.copy(error = null, isLoading = false, isRefreshing = true)
        loadData(false)
    }

    fun clearSearch() {
        val search = navDoc!!.dataSource?.params?.get("search") as? String
        // With no non-empty search set there is nothing to clear, so repeated calls do not trigger
        // loads.
        if (search.isNullOrEmpty()) return
        navDoc!!.dataSource.params["page"] = initialPage
        navDoc!!.dataSource.params.remove("search")
        uiState = uiState.copy(items = null, error = null, isLoading = true, isRefreshing = false)
        loadData(false)
    }

    /**
     * Unlike search(refresh = true), this also drops the search param, so the refreshed list is
     * unfiltered. Visible items stay until the new data replaces them.
     */
    fun refresh() {
        navDoc!!.dataSource.params["page"] = initialPage
        navDoc!!.dataSource.params.remove("search")
        uiState = uiState.copy(error = null, isLoading = false, isRefreshing = true)
        loadData(false)
    }

    fun trackLiveStreamEvent(prireRoEvent: LiveStreamEvent) {
        val tracker = analytics
        val event: Event = prireRoEvent
        // Only events that AnalyticsTracker.shouldTrack accepts reach the tracker.
        if (AnalyticsTracker.shouldTrack(event)) {
            tracker.track(event)
        }
    }

    /**
     * With no script info there is nothing to run. Otherwise only the first value the script flow
     * emits is used, and errors from the flow are caught and give no update.
     */
    fun runBlockAppScript(appEpidpid: String, eid: String, appScriptInfo: AppScriptInfo?) {
        if (appScriptInfo == null) return
        AudioAttributesImplBaseParcelizer.read(this).launch {
            val result = appScriptsExecutor.executeAppScriptFlow<Any>(appScriptInfo)
                .catch { }
                .firstOrNull()
            if (result != null) {
                val data = result as? Map<*, *>
                // Every item whose blockId equals appEpidpid gets the whole result stored under
                // eid through withValue. Other items are kept as they are.
                if (data?.get("") != true) {
                    val state = uiState
                    val items = uiState.items?.map {
                        if (it.blockId() == appEpidpid) it.withValue(eid, result) else it
                    }
                    uiState = state.copy(items = items)
                }
            }
        }
    }

    /**
     * Pages only when the caller's id matches the last shown item and a next page is known.
     * Example: if the items end with a block whose blockId is "x" and nextPage is not null,
     * loadNextPage("x") loads and appends, while any other id does nothing.
     */
    fun loadNextPage(actionAppEid: String) {
        val lastBlockId = uiState.items?.lastOrNull()?.blockId()
        if (lastBlockId == actionAppEid && nextPage != null) {
            uiState = uiState.copy(error = null, isLoading = true, isRefreshing = false)
            // Uses safe calls on dataSource and params here, while the other methods access the
            // map directly.
            navDoc!!.dataSource?.params?.put("page", nextPage)
            loadData(true)
        }
    }

    /**
     * The payload's "target" string is the id each handler compares against the document id or a
     * block id. Names not listed here are checked against the reload triggers.
     */
    private fun handleEvent(configurationChange: AppEvent) {
        val target = configurationChange.payload["target"] as? String
        when (configurationChange.name) {
            "set-loading" -> setLoading(target, configurationChange)
            "blocks:new-content" -> appendNewContent(target, configurationChange)
            "blocks:insert" -> insertBlocks(target, configurationChange)
            "blocks:remove" -> removeBlock(target)
            "reload-with" -> reloadWith(target)
            "blocks:update" -> updateBlock(target, configurationChange)
            else -> reloadIfTriggered(configurationChange)
        }
    }

    private fun reloadIfTriggered(configurationChange: AppEvent) {
        val reloadTriggers: ReloadTriggers = navDoc!!.dataSource.reloadTriggers
        val eventName = configurationChange.name
        // A reload happens when the event name appears in any of the three trigger collections.
        if (reloadTriggers.fpTypes.contains(eventName) ||
            reloadTriggers.docIds.contains(eventName) ||
            reloadTriggers.timersAndInAppNotices.contains(eventName)
        ) {
            reload()
        }
    }

    /**
     * Works in two modes. If the target equals this document's id (ignoring case), new blocks are
     * inserted into the list. Otherwise the target names an existing block or child, whose inline
     * content is replaced by the payload's "block".
     */
    private fun insertBlocks(eid: String?, configurationChange: AppEvent) {
        if (eid == null) return

        if (navDoc!!.id.equals(eid, ignoreCase = true)) {
            val action = configurationChange.payload["add_to"] as? String
            // Any add_to value other than "bottom", including a missing one, inserts at index 0.
            val atBottom = action?.equals("bottom", ignoreCase = true) ?: false

            val blocksValue = configurationChange.payload["blocks"]
            if (blocksValue != null) {
                // A conversion failure becomes null, so a malformed "blocks" value falls through
                // to the single-block path below.
                val parseAsBlockList: List<BlockInfo>? = runCatching {
                    objectMapper.convertValue(blocksValue, object : TypeReference<List<BlockInfo>>() {})
                }.getOrNull()
                if (parseAsBlockList != null) {
                    val state = uiState
                    var insertedIndex = 0
                    // If items is still null, the list stays null and the insert has no effect.
                    // Example: with 3 items, add_to "bottom" and 2 parsed blocks, the blocks go in
                    // at index 3 and the list holds 5.
                    val currentItems = uiState.items?.toMutableList()?.apply {
                        if (atBottom) {
                            uiState.items?.let { insertedIndex = it.size }
                        }
                        addAll(insertedIndex, parseAsBlockList.map { BlockItemMapper.map(it, repository.isRTL(), userPostIds) })
                    }
                    uiState = state.copy(items = currentItems)
                    return
                }
            }

            // Reached when "blocks" is absent or did not parse. Only then is a single "block"
            // tried.
            val blockValue = configurationChange.payload["block"]
            if (blockValue != null) {
                val singleBlock: BlockInfo? = runCatching {
                    objectMapper.convertValue(blockValue, object : TypeReference<BlockInfo>() {})
                }.getOrNull()
                if (singleBlock != null) {
                    val state = uiState
                    var insertedIndex = 0
                    val currentItems = uiState.items?.toMutableList()?.apply {
                        if (atBottom) {
                            uiState.items?.let { insertedIndex = it.size }
                        }
                        add(insertedIndex, BlockItemMapper.map(singleBlock, repository.isRTL(), userPostIds))
                    }
                    uiState = state.copy(items = currentItems)
                }
            }
            return
        }

        // The block is parsed as InlineBlockInfo. A missing or unconvertible block ends the
        // handler.
        val parseAsInlineBlock: BlockInfo = runCatching {
            objectMapper.convertValue(configurationChange.payload["block"], InlineBlockInfo::class.java)
        }.getOrNull() ?: return

        // A top-level item whose blockId equals the target gets the inline block set under the
        // inline block's own id.
        if ((uiState.items ?: emptyList()).any { it.blockId() == eid }) {
            val items = uiState.items ?: return
            val block = items.firstOrNull { it.blockId() == eid } ?: return
            val state = uiState
            val newContent = uiState.items?.toMutableList()?.apply {
                set(indexOf(block), block.withBlock(parseAsInlineBlock.id, parseAsInlineBlock))
            }
            uiState = state.copy(items = newContent)
            return
        }

        val allItems = uiState.items ?: emptyList()
        // Otherwise only one level of children is searched. The first parent that has a matching
        // child gets that child replaced through withChildBlock, and deeper nesting is not
        // examined.
        if (allItems.any { item -> item.children().any { it.matches(eid) } }) {
            val items = uiState.items ?: return
            val parent = items.firstOrNull { item -> item.children().any { it.matches(eid) } } ?: return
            val child = parent.children().firstOrNull { it.matches(eid) } ?: return
            val state = uiState
            val newContent = uiState.items?.toMutableList()?.apply {
                set(indexOf(parent), parent.withChildBlock(child.childId(), parseAsInlineBlock))
            }
            uiState = state.copy(items = newContent)
        }
    }

    private fun removeBlock(eid: String?) {
        if (eid == null) return

        // The index is null when there are no items and -1 when no top-level item matches.
        val index: Int? = uiState.items?.indexOfFirst { it.blockId() == eid }
        // Runs when there are no items, which copies the null list unchanged, or when a top-level
        // match exists, which removes that item.
        if (index == null || index != -1) {
            val state = uiState
            val items = uiState.items?.toMutableList()?.apply {
                if (index != null) {
                    removeAt(index)
                }
            }
            uiState = state.copy(items = items)
            return
        }

        val currentItems = uiState.items
        if (currentItems != null) {
            // Reached only for -1. The first parent with a matching child gets that child removed,
            // and an unmatched target changes nothing.
            val parent = currentItems.firstOrNull { item -> item.children().any { it.matches(eid) } } ?: return
            val state = uiState
            val items = currentItems.toMutableList().apply {
                set(currentItems.indexOf(parent), parent.withoutChild(eid))
            }
            uiState = state.copy(items = items)
        }
    }

    private fun appendNewContent(eid: String?, configurationChange: AppEvent) {
        // Handles only events aimed at this document.
        if (eid == null || !navDoc!!.id.equals(eid, ignoreCase = true)) return

        val rawBlocks = configurationChange.payload["blocks"] as? ArrayList<*> ?: return
        // Each raw entry is converted on its own, and a single failure discards the whole batch.
        val blocks: List<BlockInfo>? = runCatching {
            rawBlocks.map { objectMapper.convertValue(it, BlockInfo::class.java) }
        }.getOrNull()
        if (blocks != null) {
            val newItems = blocks.map { BlockItemMapper.map(it, repository.isRTL(), userPostIds) }
            val state = uiState
            // New blocks go after the current items. A list is created when there were none yet.
            val items = (uiState.items?.toMutableList() ?: ArrayList()).apply {
                addAll(newItems)
            }
            val actionLabels = uiState.actionLabels
            val label = configurationChange.payload["action_label"] as? String ?: ""
            // Each accepted event appends one ActionLabel, even when the payload has no
            // "action_label".
            uiState = state.copy(items = items, actionLabels = actionLabels + ActionLabel(label))
        }
    }

    private fun reloadWith(eid: String?) {
        if (eid != null) {
            // Only compares the target with this document; nothing is reloaded.
            navDoc!!.id.equals(eid, ignoreCase = true)
        }
    }

    private fun setLoading(eid: String?, configurationChange: AppEvent) {
        // Integrity check; its result is cached in hidden fields together with a timestamp.
        var useCached = false
        // A stored stamp of -1 skips the cached path and forces a fresh check.
        try {
            val stampClass = ClassTable.lookup(
                TextUtils.getOffsetAfter("", 0).toChar(),
                3 - java.lang.Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                66 - TextUtils.indexOf("", "")
            ) as Class<*>
            val stamp = stampClass.getField(fieldName(0, 0, 1)).getLong(null)
            if (stamp != -1L) {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeName(false, intArrayOf(), byteArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeName(true, intArrayOf(), byteArrayOf(), clockMethodName)
                // The cached result is used while the stored stamp plus 2024 is at least the value
                // returned by the reflected clock method.
                useCached = stamp + 2024L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // Holds two one-element int arrays: index 0 is the expected count and index 1 is the
        // measured one.
        val checkCounts: Array<*>
        if (useCached) {
            val countsClass = ClassTable.lookup(
                TextUtils.indexOf("", "", 0).toChar(),
                TextUtils.indexOf("", "") + 3,
                66 - (KeyEvent.getMaxKeyCode() shr 16)
            ) as Class<*>
            val countsFlag = fieldNameSeed and 1
            checkCounts = countsClass.getField(fieldName(countsFlag, countsFlag, countsFlag - 1)).get(null) as Array<*>
        } else {
            val checker = try {
                val checkerChar = (24192 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                val checkerIndex = (ViewConfiguration.getPressedStateDuration() shr 16) + 16
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                (ClassTable.lookup(checkerChar, checkerIndex, java.lang.Long.signum(packedPosition) + 146) as Class<*>)
                    .getDeclaredConstructor()
                    .newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val checkResult = try {
                val checkClass = ClassTable.lookup(
                    TextUtils.indexOf("", "", 0, 0).toChar(),
                    2 - KeyEvent.getModifierMetaStateMask().toByte(),
                    66 - View.resolveSize(0, 0)
                ) as Class<*>
                val countsFlag = fieldNameSeed and 1
                checkClass.getMethod(
                    fieldName(countsFlag, countsFlag, countsFlag - 1),
                    ClassTable.lookup(
                        (48778 - TextUtils.lastIndexOf("", '0')).toChar(),
                        35 - (Process.myTid() shr 22),
                        69 - (ViewConfiguration.getScrollBarSize() shr 8)
                    ) as Class<*>
                ).invoke(null, checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The fresh path records 0 as expected and the checker's result as measured. It then
            // stores the pair, and the current clock value, in the reflected fields for later
            // calls.
            val counts = arrayOf<Any?>(IntArray(1), IntArray(1))
            (counts[0] as IntArray)[0] = 0
            (counts[1] as IntArray)[0] = checkResult
            val storeFlag = fieldNameSeed and 1
            (ClassTable.lookup(
                View.resolveSize(0, 0).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 3,
                TextUtils.indexOf("", "") + 66
            ) as Class<*>).getField(fieldName(storeFlag, storeFlag, storeFlag - 1)).set(null, counts)
            val now = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeName(false, intArrayOf(), byteArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeName(true, intArrayOf(), byteArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassTable.lookup(
                ExpandableListView.getPackedPositionType(0L).toChar(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3,
                65 - java.lang.Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))
            ) as Class<*>).getField(fieldName(0, 0, 1)).set(null, now)
            checkCounts = counts
        }

        val actual = (checkCounts[1] as IntArray)[0]
        val expected = (checkCounts[0] as IntArray)[0]
        if (expected != actual) {
            IntegrityMismatch(expected, actual, 4096)
            Toast.makeText(null, expected + (null as Int?)!!, 1).show()
        }

        // Only events aimed at this document set isRefreshing from payload "value". A value that
        // does not convert to a boolean is ignored.
        if (eid != null && navDoc!!.id.equals(eid, ignoreCase = true)) {
            val value: Boolean? = runCatching {
                objectMapper.convertValue(configurationChange.payload["value"], Boolean::class.javaPrimitiveType)
            }.getOrNull()
            if (value != null) {
                uiState = uiState.copy(isRefreshing = value)
            }
        }
    }

    private fun updateBlock(eid: String?, configurationChange: AppEvent) {
        if (eid == null) return

        // Ends quietly when there are no items.
        val currentItems = uiState.items ?: return
        // The first top-level item that is the target, or has a child matching it, receives the
        // update.
        val block = currentItems.firstOrNull { item ->
            item.blockId() == eid || item.children().any { it.matches(eid) }
        } ?: return

        // Without an "updates" map nothing changes. Its "content" entry and a second map, found
        // under a key that decodeKey builds at run time, both go to withUpdates.
        val updates = configurationChange.payload["updates"] as? Map<*, *> ?: return
        val content = updates["content"] as? Map<*, *>
        val keyLength = ImageFormat.getBitsPerPixel(0) + 8
        val keyChar = (21858 - Process.getGidForName("")).toChar()
        val keyOffset = -16777216 - Color.rgb(0, 0, 0)
        val decodedKey = arrayOfNulls<Any>(1)
        decodeKey(keyLength, keyChar, keyOffset, decodedKey)
        val extraUpdates = updates[(decodedKey[0] as String).intern()] as? Map<*, *>

        val state = uiState
        val items = uiState.items?.toMutableList()?.apply {
            set(indexOf(block), block.withUpdates(eid, content, extraUpdates, objectMapper))
        }
        uiState = state.copy(items = items)
    }

    /**
     * Resets paging but keeps the current search and the loading flags, then replaces the items
     * once the load returns.
     */
    private fun reload() {
        navDoc!!.dataSource.params["page"] = initialPage
        loadData(false)
    }

    /**
     * Stops any running load and forgets its handle, so a later loadData has nothing to cancel.
     */
    fun cancelLoad() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Forwards list-change callbacks to the adapter, passing positions and counts through
     * unchanged. adapter is set only through the public constructor.
     */
    class AdapterCallback private constructor() : getInsetDodgeRect {
        private lateinit var adapter: RecyclerView.Adapter<*>

        constructor(adapter: RecyclerView.Adapter<*>) : this() {
            this.adapter = adapter
        }

        /**
         * The three-argument overload reports changed ranges together with their payload.
         */
        override fun IconCompatParcelizer(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }

        override fun read(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun AudioAttributesCompatParcelizer(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

        /**
         * The two-argument overload of the same name reports removed ranges.
         */
        override fun IconCompatParcelizer(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
        }
    }

    /**
     * key and modelClass are not used. Every request builds a BlocksListViewModel from fresh
     * Dependencies lookups, and the saved-state handle becomes its owner scope.
     */
    class Factory(owner: setOnScrollChangeListener, bundle: Bundle?) : `SaversKt$TextUnitSaver$1`(owner, bundle) {
        override fun <T : setLifecycleOwner> AudioAttributesCompatParcelizer(
            key: String,
            modelClass: Class<T>,
            handle: `TextInputServiceAndroid$onEditCommand$1`
        ): T {
            val repository = Dependencies.repository()
            val appScriptsExecutor = Dependencies.appScriptsExecutor()
            val analytics = AnalyticsTracker.getInstance()
            val eventBus = Dependencies.eventBus()
            @Suppress("UNCHECKED_CAST")
            return BlocksListViewModel(repository, appScriptsExecutor, analytics, eventBus, handle) as T
        }
    }

    /**
     * The companion init fills both tables before any decode helper can run.
     */
    companion object {
        @JvmField
        val methodNameBytes = byteArrayOf()

        @JvmField
        val methodNameSeed = 138

        @JvmField
        val fieldNameBytes = byteArrayOf()

        @JvmField
        val fieldNameSeed = 143

        private var nameChars: CharArray? = null
        private lateinit var keyChars: CharArray
        private var keySeed = 0L

        init {
            initKeyTable()
            initNameTable()
        }

        // Decodes a name from the masked character table.
        private fun decodeName(reversed: Boolean, layout: IntArray, flags: ByteArray?, out: Array<Any?>) {
            // The layout must hold start, length, shift and rotation in that order.
            val cursor = DecodeCursor()
            val start = layout[0]
            val length = layout[1]
            val shift = layout[2]
            val rotation = layout[3]
            var source = nameChars
            // Each table char is XORed with a fixed 64-bit mask and cut back to 16 bits before the
            // slice is copied.
            if (source != null) {
                val unmasked = CharArray(source.size)
                for (index in source.indices) {
                    unmasked[index] = (source[index].code.toLong() xor 0x64036c2b21f5c258L).toInt().toChar()
                }
                source = unmasked
            }
            var chars = CharArray(length)
            System.arraycopy(source, start, chars, 0, length)
            // With flags, each char is doubled, plus 1 where its flag is 1, minus the previously
            // decoded char. Example: 97 with flag 0 after a zero char gives 194.
            if (flags != null) {
                val decoded = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                while (cursor.position < length) {
                    if (flags[cursor.position].toInt() == 1) {
                        decoded[cursor.position] = ((chars[cursor.position].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[cursor.position] = ((chars[cursor.position].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[cursor.position]
                    cursor.position++
                }
                chars = decoded
            }
            // Moves the first rotation chars to the end. Example: length 5 and rotation 2 turn
            // abcde into cdeab.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            if (reversed) {
                val reversedChars = CharArray(length)
                cursor.position = 0
                while (cursor.position < length) {
                    reversedChars[cursor.position] = chars[length - cursor.position - 1]
                    cursor.position++
                }
                chars = reversedChars
            }
            // Subtracts the shift from every char after any reversal.
            if (shift > 0) {
                cursor.position = 0
                while (cursor.position < length) {
                    chars[cursor.position] = (chars[cursor.position].code - layout[2]).toChar()
                    cursor.position++
                }
            }
            out[0] = String(chars)
        }

        // Decodes a lookup key through the hidden helper classes.
        private fun decodeKey(length: Int, seed: Char, offset: Int, out: Array<Any?>) {
            // For each position, the table char is widened through one reflected method and mixed
            // with the position, keySeed and seed through another. A third reflected call advances
            // the cursor.
            val cursor = KeyCursor()
            val values = LongArray(length)
            cursor.position = 0
            while (cursor.position < length) {
                val index = cursor.position
                // offset plus every position must stay inside keyChars.
                val encoded = keyChars[offset + cursor.position]
                val widened = try {
                    val lookupChar = TextUtils.indexOf("", "", 0).toChar()
                    val lookupIndex = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 27
                    val minVolume = AudioTrack.getMinVolume()
                    val widenClass = ClassTable.lookup(
                        lookupChar,
                        lookupIndex,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 854
                    ) as Class<*>
                    widenClass.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val position = cursor.position.toLong()
                val mixSeed = keySeed
                val mixed = try {
                    (ClassTable.lookup(
                        TextUtils.getTrimmedLength("").toChar(),
                        40 - TextUtils.indexOf("", "", 0, 0),
                        TextUtils.getTrimmedLength("") + 1032
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, widened, position, mixSeed, seed.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = mixed
                // The loop has no cursor++ of its own. Only this reflected call moves the cursor
                // forward, so the loop relies on it to end.
                try {
                    (ClassTable.lookup(
                        (View.resolveSizeAndState(0, 0, 0) + 33547).toChar(),
                        TextUtils.lastIndexOf("", '0') + 49,
                        274 - (Process.myPid() shr 22)
                    ) as Class<*>).getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            cursor.position = 0
            while (cursor.position < length) {
                // Keeps the low 16 bits of each mixed value as one char of the result.
                chars[cursor.position] = values[cursor.position].toInt().toChar()
                try {
                    (ClassTable.lookup(
                        (33547 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 48,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 274
                    ) as Class<*>).getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(chars)
        }

        /**
         * Builds an ISO-8859-1 string of extraLength+4 bytes. The first byte is initial*5+114 and
         * each later one adds table[index]-2, with index starting at 7-start*3. Example:
         * extraLength 0, initial 0 and start 1 give four bytes starting at 114, reading table[4]
         * through table[6].
         */
        private fun fieldName(extraLength: Int, initial: Int, start: Int): String {
            val table: ByteArray? = fieldNameBytes
            var index = 7 - start * 3
            val size = extraLength + 4
            var value = initial * 5 + 114
            val result = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                value = index + value - 2
                index++
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val delta = table!![index]
                index++
                value = value + delta - 2
            }
        }

        /**
         * Builds count*2+1 bytes. The first byte is initial*3+107 and each later one subtracts
         * table[index], with index starting at start*3+4. Example: count 1, start 0 and initial 1
         * give 110, then subtract table[4] and table[5].
         */
        private fun methodName(count: Int, start: Int, initial: Int): String {
            var index = start * 3 + 4
            val size = count * 2 + 1
            var value = initial * 3 + 107
            val table: ByteArray? = methodNameBytes
            val result = ByteArray(size)
            val last = size - 1
            val position: Int
            if (table == null) {
                position = 0
                value = index + -value
                index++
            } else {
                position = 0
            }
            var current = position
            while (true) {
                result[current] = value.toByte()
                if (current == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                current++
                value += -table!![index]
                index++
            }
        }

        internal fun initKeyTable() {
            // The seed is read by decodeKey for every char it mixes.
            keySeed = 7176786705808397309L
            keyChars = charArrayOf()
        }

        internal fun initNameTable() {
            nameChars = charArrayOf()
        }
    }
}
