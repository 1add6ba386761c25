/*
 * Keeps the home feed screen's state in a StateFlow and fills it from the nav doc's data source.
 * start sets the header, write-post action and user avatar, then loads the first page.
 * onBlockDisplayed appends the next page when the last block shows, and search resets paging and
 * reloads. The data source's params map is edited in place for the page and search keys before
 * each load. A new load cancels the running job, so only one runs at a time. executeScript runs an
 * element's app script and swaps in a block that the script returns.
 */
package common

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.Injection
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import com.prirero.android.models.ds.SourceLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.AnalyticsTracker

/** Feed-wide settings the video blocks play with. */
data class FeedConfig(
    /** Videos start by themselves when they are the first playable block on screen. */
    val autoPlayVideos: Boolean = true,
    /** Videos that start by themselves play without sound until tapped. */
    val startMuted: Boolean = true
)

/** What the home feed shows. */
data class HomeFeedState(
    val blocks: List<FeedBlock>? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val headerImageUrl: String? = null,
    val writePostAction: FeedAction? = null,
    val avatarUrl: String? = null,
    val userName: String? = null,
    val avatarStyle: AvatarStyle = AvatarStyle.Photo,
    val config: FeedConfig = FeedConfig()
)

/**
 * Loads the home feed's blocks from the data source of its nav doc ("nav_doc" argument), a page at a
 * time, and runs the app scripts of their elements.
 */
class HomeFeedViewModel(
    private val navDoc: BlocksListNavDoc?,
    private val isHome: Boolean,
    private val appScriptsExecutor: AppScriptsExecutor = Injection.getAppScriptsExecutor()
) : ViewModel() {

    private val state = MutableStateFlow(HomeFeedState())
    val screenState: StateFlow<HomeFeedState> = state.asStateFlow()

    /**
     * The running load, checked so start and paging don't begin a second one.
     */
    private var loadJob: Job? = null
    /**
     * Page token from the last loaded node's next_page; null means there is no further page.
     */
    private var nextPage: Any? = null
    /**
     * The page param as first given, restored by search so a new query starts from its first page.
     */
    private val initialPage: Any? = navDoc?.dataSource?.params?.get("page")

    fun currentState(): HomeFeedState = state.value

    /** Loads the feed when the screen shows, unless it is loaded or loading. */
    fun start() {
        // Without a nav doc the screen stays empty.
        val doc = navDoc ?: return
        // Calling start again with blocks present or a load running does nothing, so a returning
        // screen keeps its blocks.
        if (state.value.blocks != null || loadJob?.isActive == true) return
        val eventApiClient = Injection.getEventApiClient()
        // Without an event the avatar and user name stay null.
        val event = if (eventApiClient.hasEvent()) eventApiClient.event else null
        // Only the navigation bar action with path actions/compose-post becomes the write-post
        // action.
        val composePost = doc.navigationBarActions.orEmpty().firstOrNull { it.path == "actions/compose-post" }
        // No event, or a null or true shouldShowUserInitials, gives the initials style; only an
        // explicit false gives the photo style.
        state.update {
            it.copy(
                headerImageUrl = doc.parallaxHeader?.imageUrl?.let(::resolveImageUrl),
                writePostAction = composePost?.let { action ->
                    FeedAction("compose-post", action.title.orEmpty(), action.iconUrl, AppScriptInfo(action.path.orEmpty(), action.params))
                },
                avatarUrl = event?.let { e -> "${e.pid}-photo/photo" },
                userName = event?.user?.let { user -> "${user.fName} ${user.lName}".trim() },
                avatarStyle = if (event?.shouldShowUserInitials != false) AvatarStyle.Initials else AvatarStyle.Photo
            )
        }
        load(append = false)
    }

    /** Stops loading when the screen goes; the loaded blocks stay. */
    fun stop() {
        // A cancelled load rethrows its cancellation, so no error is set; loaded blocks stay, and
        // start then won't reload them.
        loadJob?.cancel()
        loadJob = null
        // isLoading is reset here because the cancelled job no longer does it.
        state.update { it.copy(isLoading = false) }
    }

    /** Reloads the feed for [query]; an empty query clears the search. */
    fun search(query: String) {
        val params = navDoc?.dataSource?.params ?: return
        // An empty query removes the key instead of sending an empty search.
        if (query.isEmpty()) params.remove("search") else params["search"] = query
        params["page"] = initialPage
        // Clearing blocks empties the list while the new query loads.
        state.update { it.copy(blocks = null) }
        load(append = false)
    }

    /** A block came on screen: the last one loads the next page, when there is one. */
    fun onBlockDisplayed(blockId: String) {
        val blocks = state.value.blocks ?: return
        // Pages only on the last block, with a next page and no load running; e.g. showing the
        // last block with next_page 2 sets page to 2 and appends.
        if (blocks.lastOrNull()?.id != blockId || nextPage == null || loadJob?.isActive == true) return
        navDoc?.dataSource?.params?.put("page", nextPage)
        load(append = true)
    }

    /**
     * Runs the app script of the element [elementId] of the block [blockId]. A result that carries
     * the block ("block" with the same id) replaces it.
     */
    fun executeScript(blockId: String, elementId: String, info: AppScriptInfo?) {
        // Elements without a script do nothing.
        if (info == null) return
        viewModelScope.launch {
            // Script errors are dropped and only the first emitted value is used, so no value or a
            // failure leaves the feed unchanged.
            val result = appScriptsExecutor.executeAppScriptFlow<Any>(info)
                .catch { }
                .firstOrNull()
            // Only a map result with a block entry updates the feed.
            val blockValue = (result as? Map<*, *>)?.get("block") ?: return@launch
            val node = ObjectMapperFactory.getObjectMapper().valueToTree<JsonNode>(blockValue)
            val updated = FeedBlock.from(node)
            // A returned block with another id is ignored, so only the block the element belongs
            // to is replaced.
            if (updated.id != blockId) return@launch
            state.update { current ->
                current.copy(blocks = current.blocks?.map { if (it.id == blockId) updated else it })
            }
        }
    }

    /** Sends a video block's playback statistics. */
    fun trackVideoEvent(event: LiveStreamEvent) {
        AnalyticsTracker.getInstance().track(event)
    }

    private fun load(append: Boolean) {
        val doc = navDoc ?: return
        val dataSource = doc.dataSource
        // Without a data source loading ends at once, with an empty list if nothing was loaded
        // yet.
        if (dataSource == null) {
            state.update { it.copy(blocks = it.blocks ?: emptyList(), isLoading = false) }
            return
        }
        // A new load replaces any running one, so a search during paging drops the pending page.
        loadJob?.cancel()
        state.update { it.copy(isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                // Every emission is handled: with append it is added after the existing blocks,
                // otherwise it replaces them.
                SourceLoader.forDataSource(dataSource, doc.id).load<List<JsonNode>>(isHome).collect { nodes ->
                    val loaded = nodes.map { FeedBlock.from(it) }
                    // The token comes from the last node only; a missing or JSON null next_page
                    // ends paging.
                    nextPage = nodes.lastOrNull()?.get("next_page")?.takeUnless { it.isNull }?.let {
                        ObjectMapperFactory.getObjectMapper().treeToValue(it, Any::class.java)
                    }
                    state.update {
                        it.copy(
                            blocks = if (append) it.blocks.orEmpty() + loaded else loaded,
                            isLoading = false
                        )
                    }
                }
                // Reached when the flow completes, also when it emitted nothing.
                state.update { it.copy(isLoading = false) }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled load shows no error.
                throw e
            } catch (e: Exception) {
                // Other failures keep the loaded blocks, or an empty list, and show the exception
                // message.
                state.update { it.copy(blocks = it.blocks ?: emptyList(), isLoading = false, error = e.message) }
            }
        }
    }

    /** Builds the view model from the fragment's arguments ("nav_doc", "is_home"). */
    class Factory(owner: SavedStateRegistryOwner, arguments: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, arguments) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // A missing or wrong-typed nav_doc gives a view model with a null doc, which loads
            // nothing; is_home defaults to false.
            val navDoc = handle.get<Any>("nav_doc") as? BlocksListNavDoc
            val isHome = handle.get<Boolean>("is_home") ?: false
            return HomeFeedViewModel(navDoc, isHome) as T
        }
    }
}
