/*
 * Queues commands for a web view as Compose state. reload, evaluateJs and loadUrl append a command
 * with the next id to a list that the web view composable reads. The composable removes each
 * command through onCommandHandled once it has run, so the list holds only what is still due.
 * onUri sorts requested links into those the web view loads itself and those passed to the app.
 * The JsWebView extensions name the calls that load a page with headers, check for an already
 * loaded page and rerun a kept page's scripts.
 */
package app

import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import o.JsWebView

/**
 * A command for the web view of [WebViewComposable]: each runs once, oldest first, and is then
 * reported handled by its [id] ([WebViewNavigator.onCommandHandled]).
 */
sealed class WebViewCommand {
    /**
     * onCommandHandled removes commands by this id, so each queued command needs its own.
     */
    abstract val id: Long

    /** Loads the current page again. */
    data class Reload(override val id: Long) : WebViewCommand()

    /** Runs a script on the page. */
    data class EvaluateJs(override val id: Long, val script: String) : WebViewCommand()

    /** Opens another url in the web view. */
    data class LoadUrl(override val id: Long, val url: String) : WebViewCommand()

    /** No command. */
    object None : WebViewCommand() {
        /**
         * The navigator's ids start at 0, so -1 never matches a queued command.
         */
        override val id: Long = -1L
    }
}

/**
 * Drives the web view of a web view nav from outside the composition: [reload], [evaluateJs] and
 * [loadUrl] queue commands that the web view runs on its next update, and [onUri] decides which
 * links the web view opens itself.
 */
class WebViewNavigator {
    /**
     * Always replaced by a new list and never changed in place, so readers of commands see each
     * change.
     */
    private val pending = mutableStateOf<List<WebViewCommand>>(emptyList())
    private var nextId = 0L

    /** The commands not run yet, oldest first. */
    val commands: State<List<WebViewCommand>>
        get() = pending

    fun reload() = enqueue(WebViewCommand.Reload(nextId++))

    fun evaluateJs(script: String) = enqueue(WebViewCommand.EvaluateJs(nextId++, script))

    fun loadUrl(url: String) = enqueue(WebViewCommand.LoadUrl(nextId++, url))

    private fun enqueue(command: WebViewCommand) {
        // Example: reload() and then loadUrl("x") leave [Reload(0), LoadUrl(1, "x")].
        pending.value = pending.value + command
    }

    /** The command [id] has run: it leaves the queue, so the next one runs. */
    fun onCommandHandled(id: Long) {
        // Removes only the matching id, so commands added meanwhile stay; an unknown id changes
        // nothing.
        pending.value = pending.value.filterNot { it.id == id }
    }

    /**
     * A link or resource the page asks for: web (http, https) and inline (data, blob, about)
     * addresses are loaded by the web view (true); any other scheme is handed to
     * [onUriRequested], for the app to open, and the web view leaves it (false).
     */
    fun onUri(uri: Uri, onUriRequested: (Uri) -> Unit): Boolean {
        // The scheme is lower-cased first, so "HTTPS" counts as web. A URI with no scheme gives
        // null and goes to the else branch.
        return when (uri.scheme?.lowercase()) {
            "http", "https", "data", "blob", "about" -> true
            else -> {
                onUriRequested(uri)
                false
            }
        }
    }
}

/** Loads a page with the request headers of its nav doc (null: none), through the page's request interceptor. */
fun JsWebView.loadPage(url: String, headers: Map<String, String>?) {
    loadWithInterceptor(url, headers)
}

/** Whether the view has shown a page already: a view kept in the WebViewPool and put on a new screen. */
fun JsWebView.isAttached(): Boolean = isPageLoaded()

/** A kept view shown again: its page is not loaded again, so the page's scripts run as after a load. */
fun JsWebView.onReattached() {
    evaluatePageScripts()
}
