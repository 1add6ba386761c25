/*
 * Holds the state of a web view breakout screen built from its nav doc: observable states for the
 * request to load, the list of items and a flag. The flag starts from the nav doc's breakout id,
 * and signals can later set it; when it is true and the event settings enable auto-join, the
 * default item is appended. pollBreakout waits a delay, then publishes a freshly rendered request,
 * and handleUri sorts links into those that return true, media and others.
 */
package o

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import common.ValueRenderer
import common.stateOf
import core.ContextProvider
import core.DefaultContextProvider
import kotlinx.coroutines.isActive
import o.AppWebSocketManager as SignalRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.net.URL
import java.net.URLConnection

class VideoBreakoutHolder(
    private val eventHolder: EventHolder,
    val signalRegistry: SignalRegistry,
    private val pollDelayProvider: PollDelayProvider = AppServices.pollDelay.value,
    private val contextProvider: ContextProvider = DefaultContextProvider,
    activation: SavedStateHandle
) : NavDocHolder<WebViewNavDoc>(activation) {

    val listenerState = stateOf<BreakoutState>(BreakoutState.Idle, null)
    val itemsState = stateOf(emptyList<BreakoutItem>(), null)
    val flagState = stateOf(false, null)

    var breakoutId: String? = null

    var breakoutListener: SignalRegistry.SignalListener? = null
    var pollJob: Job? = null

    init {
        // A nav doc is required here; a null or empty videoBreakoutId leaves the flag false. This
        // runs before the isAutoJoin check below, which reads the flag.
        flagState.value = navDoc!!.videoBreakoutId?.isNotEmpty() ?: false
        if (isAutoJoin())
            itemsState.value = itemsState.value + BreakoutItem.BreakoutItemDefaults.item
    }

    /**
     * The delay runs only while the coroutine and the context are active; otherwise the request is
     * rebuilt at once.
     */
    fun pollBreakout(): suspend CoroutineScope.() -> Unit = {
        if (isActive && contextProvider.isActive())
            delay(pollDelayProvider.pollDelay())
        listenerState.value = buildBreakoutRequest()
    }

    fun handleUri(uri: Uri, onUnsupportedUri: (Uri) -> Unit): Boolean {
        // A missing authority or scheme becomes an empty string, so the checks below need no null
        // handling.
        val host = uri.authority.orEmpty()
        val scheme = uri.scheme.orEmpty()
        when {
            // This branch is checked first, so it wins even for http links, e.g. any URI whose
            // text contains callback=.
            host.contains("prirero") || scheme.startsWith("cbl") ||
                uri.toString().contains("callback=") -> return true
            scheme.startsWith("http") && navDoc!!.webviewRedirectAllowed -> return false
            scheme.startsWith("http") -> {
                // Uses only the name's extension, e.g. a path ending .png gives image/png, which
                // matches, while .html gives text/html, which doesn't.
                val mimeTypeFromUrlStatically =
                    URLConnection.guessContentTypeFromName(uri.toString())
                        ?.contains("image|video|audio".toRegex()) ?: false
                // Only asks the server for the content type when the name gives no answer
                val mimeTypeFromUrlDynamically by lazy {
                    // Opens a connection on the calling thread; any failure, including a null
                    // content type, yields false through runCatching.
                    runCatching {
                        URL(uri.toString()).openConnection().contentType
                            .contains("image|video|audio".toRegex())
                    }.getOrNull() == true
                }
                // Short-circuits, so the lazy network check runs only when the static guess is
                // false.
                val uriIsContent = mimeTypeFromUrlStatically || mimeTypeFromUrlDynamically
                when {
                    // Media links return false; other http links go to onUnsupportedUri and then
                    // also return false.
                    uriIsContent -> return false
                    else -> onUnsupportedUri(uri)
                }
            }
            else -> Unit
        }
        return false
    }

    fun buildBreakoutRequest(): BreakoutState.BreakoutRequest {
        // One RenderValues instance is used for both the URL and every header.
        val renderValues = RenderValues()
        val rawUrl = ValueRenderer.render(navDoc!!.url, renderValues)
        val url = Uri.parse(rawUrl)
            .buildUpon()
            .appendQueryParameter("cbl", "false")
            .toString()
        val requestHeaders = navDoc!!.requestHeaders
        val headers = HashMap<String, String>(requestHeaders.size)
        for ((name, value) in requestHeaders) {
            // Names are rendered too; if two names render to the same string, the one written last
            // wins.
            headers[ValueRenderer.render(name, renderValues)] =
                ValueRenderer.render(value.toString(), renderValues)
        }
        return BreakoutState.BreakoutRequest(navDoc!!, url, headers)
    }

    /**
     * False when there is no event, the flag is off, fp_type is absent, or the setting is not a
     * map whose auto-join entry is Boolean true.
     */
    fun isAutoJoin(): Boolean =
        eventHolder.event?.let { event ->
            flagState.value == true && event.eventSettings[breakoutKey()]
                ?.let {
                    (it as? Map<*, *>)
                        ?.get("auto-join") as? Boolean
                } ?: false
        } ?: false

    private fun breakoutKey(): String? {
        val video = navDoc!!.pageParams["fp_type"] as? String
        // E.g. fp_type "live" gives the key "live-video-call".
        return video?.let { String.format("%s-video-call", it) }
    }

    /**
     * Builds a new list; an id with no match leaves the contents unchanged.
     */
    fun removeItemsWithId(id: Long) {
        itemsState.value = itemsState.value
            .filter { it.id != id }
    }

    class Factory(
        listener: SavedStateRegistryOwner,
        bundle: Bundle?
    ) : AbstractSavedStateViewModelFactory(listener, bundle) {

        /**
         * The holder gets the app-wide services and the default context provider; only the
         * SavedStateHandle comes from the caller. The cast to T is unchecked.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T =
            VideoBreakoutHolder(
                AppServices.eventHolder(),
                AppServices.signalRegistry(),
                AppServices.pollDelay.value,
                DefaultContextProvider,
                handle
            ) as T
    }

    class BreakoutVisibility(
        private val animations: AnimationSet
    ) : VisibilityControl {

        override fun show() {
            // Cancels a running hide so it can't end after the show; the show only runs when the
            // view is INVISIBLE, so a GONE view stays as it is.
            animations.hideAnimator.cancel()
            if (animations.view.visibility == View.INVISIBLE) {
                animations.view.visibility = View.VISIBLE
                animations.prepare()
                animations.showAnimator.start()
            }
        }

        override fun hide() {
            // Starts the hide animation even if the view is already hidden; visibility itself is
            // not changed here.
            animations.prepare()
            animations.hideAnimator.start()
        }
    }
}
