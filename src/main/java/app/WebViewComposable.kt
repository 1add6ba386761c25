/*
 * Shows one caller-owned JsWebView inside Compose through AndroidView and drives it from a
 * WebViewNavigator. The factory detaches the view from any earlier parent and loads params.url
 * only when nothing is loaded yet. It then installs the page's JS hooks and URL listeners. Each
 * update runs the first queued navigator command. A lifecycle observer pauses, resumes and finally
 * destroys the view, and it is removed when the composable leaves composition.
 */
package app

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.foundation.layout.fillMaxSize
import o.JsWebView

@Composable
fun WebViewComposable(
    webView: JsWebView,
    modifier: Modifier = Modifier.fillMaxSize(),
    navigator: WebViewNavigator,
    params: WebViewPage.WebViewParams,
    onUriRequested: (Uri) -> Unit,
    onUrlChanged: (String?) -> Unit
) {
    // Reuses the passed-in view rather than creating one. It is removed from its old parent first
    // because Android throws when a View that still has a parent is added again.
    fun createWebView(context: Context): JsWebView {
        (webView.parent as? ViewGroup)?.removeView(webView)

        // Load the initial page only when nothing has been loaded yet.
        if (webView.url.isNullOrEmpty()) {
            webView.loadPage(
                params.url,
                params.headers
            )
        }

        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Puts the view in the same active, resumed state that ON_RESUME sets, since a reused view
        // may still be paused from an earlier ON_PAUSE.
        webView.setActive(true)
        webView.onResume()

        webView.setOnLoadJs(params.navDoc.onLoadJs)
        webView.setWillAppearJs(params.navDoc.willAppearJs)
        webView.setDidAppearJs(params.navDoc.didAppearJs)

        webView.settings.javaScriptEnabled = true

        if (webView.isAttached()) {
            webView.onReattached()
        }

        webView.setOnUrlRequestedListener(object : JsWebView.OnUrlRequestedListener {
            override fun onUrlRequested(url: String) {
                onUrlChanged(url)
            }

            // The Boolean from navigator.onUri is passed straight back to JsWebView for this URI.
            override fun onUriRequested(uri: Uri): Boolean {
                return navigator.onUri(uri, onUriRequested)
            }

        })
        return webView
    }

    AndroidView(
        factory = ::createWebView,
        modifier = modifier,
        update = { view ->
            // Run the oldest pending command and report it as handled.
            navigator.commands.value.firstOrNull()?.let { command ->
                when (command) {
                    is WebViewCommand.Reload -> {
                        // Only the first command runs per update, and each branch acknowledges its
                        // id so the navigator can retire it.
                        view.reload()
                        navigator.onCommandHandled(command.id)
                    }
                    is WebViewCommand.EvaluateJs -> {
                        view.evaluateJs(command.script)
                        navigator.onCommandHandled(command.id)
                    }
                    is WebViewCommand.LoadUrl -> {
                        view.loadUrl(command.url)
                        navigator.onCommandHandled(command.id)
                    }
                    WebViewCommand.None -> Unit
                }
            }
        }
    )

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a changed lifecycle owner disposes the old observer and registers a
    // new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    webView.setActive(true)
                    webView.onResume()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    webView.setActive(false)
                    webView.onPause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // Disappear scripts run before the listeners are cleared and destroy() is
                    // called, because a destroyed WebView can no longer evaluate anything.
                    params.navDoc.willDisappearJs?.let { webView.evaluateJs(it) }
                    params.navDoc.didDisappearJs?.let { webView.evaluateJs(it) }
                    webView.setProgressListener(null)
                    webView.setOnUrlRequestedListener(null)
                    webView.removeAllViews()
                    webView.destroy()
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
