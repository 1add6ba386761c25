/*
 * Hosts a web page as a nav screen. The fragment creates a WebNavView in onCreateView, which
 * either restores the saved page history or loads the rendered url. The fragment lifecycle then
 * drives that view: resume and pause run the doc's scripts around the web view's own onResume and
 * onPause, and save stores the page history. WebNavView owns the JsWebView and the link listener
 * that decides where each requested address goes.
 */
package com.prirero.android.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.prirero.android.databinding.FragmentWebviewNavBinding
import com.prirero.android.models.navdoc.WebViewNavDoc
import common.ErrorLogger
import o.JsWebView
import o.NavView
import o.PrireRoUri
import shared.TemplateRenderer

/**
 * Shows a [WebViewNavDoc]: its url (a template rendered with the doc's page params) is loaded in
 * the first commit's [JsWebView] placed in the layout's web_view_container, with the doc's request
 * headers. The doc's scripts run on the page: onloadjs when a page has loaded, willappearjs /
 * didappearjs when the screen shows and willdisappearjs / diddisappearjs when it hides. The web
 * view's own client routes the links. Back goes back in the page history first.
 */
class WebViewNavFragment : NavFragment<WebViewNavDoc, WebViewNavFragment.WebNavView>() {

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val webView = navView?.webView
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                // Disabling first keeps the dispatcher from handing the press straight back to
                // this callback, which would loop; it is enabled again so the next press tries the
                // page history first.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWebviewNavBinding.inflate(inflater, container, false)
        val view = WebNavView(this, navDoc, binding)
        navView = view
        // restore is true only when the web view took back a saved state; with no saved state, or
        // one it could not use, the url is loaded fresh.
        if (savedInstanceState == null || !view.restore(savedInstanceState)) {
            view.load()
        }
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The web view's history goes into the same bundle that onCreateView later hands to
        // restore.
        navView?.webView?.saveState(outState)
    }

    override fun onResume() {
        navView?.let { view ->
            view.webView.onResume()
            // willappearjs runs before super.onResume and didappearjs after it; each runs only
            // when its flag on the doc is true.
            if (navDoc?.willAppear == true) view.evaluate(navDoc?.willAppearJs)
        }
        super.onResume()
        navView?.let { view ->
            if (navDoc?.didAppear == true) view.evaluate(navDoc?.didAppearJs)
        }
    }

    override fun onPause() {
        navView?.let { view ->
            if (navDoc?.willDisappear == true) view.evaluate(navDoc?.willDisappearJs)
            view.webView.onPause()
            if (navDoc?.didDisappear == true) view.evaluate(navDoc?.didDisappearJs)
        }
        super.onPause()
    }

    /** A reload trigger reloads the page. */
    override fun onReloadTriggered() {
        navView?.webView?.reload()
    }

    /**
     * The web view of the screen: created into the binding's container, it loads the doc's url and
     * runs the doc's scripts.
     */
    class WebNavView(fragment: WebViewNavFragment, navDoc: WebViewNavDoc?, private val binding: FragmentWebviewNavBinding) :
        NavView<WebViewNavDoc, WebViewNavFragment>(fragment, navDoc, binding.root) {

        private val holder = Holder(binding.root)

        /** The first commit's web view: it runs the doc's onloadjs after each page and routes its links. */
        val webView: JsWebView = JsWebView(binding.root.context).apply {
            setOnLoadJs(navDoc?.onLoadJs)
            setOnUrlRequestedListener(NavUrlListener())
            // Added to the container at full size as soon as the view is built, before anything
            // loads.
            binding.webViewContainer.addView(this, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        init {
            // The container fills the screen, so the page does.
            binding.webViewContainer.layoutParams = binding.webViewContainer.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        override fun getHolder(): Holder = holder

        /** The doc's url rendered with its page params; null when the doc has none. */
        val url: String?
            get() {
                val template = navDoc?.url ?: return null
                // The url is a template; with no page params it is rendered against an empty map.
                return TemplateRenderer.render(template, navDoc?.pageParams ?: emptyMap<String, Any?>())
            }

        fun load() {
            // A doc with no url leaves the web view blank.
            val url = url ?: return
            webView.loadWithInterceptor(url, navDoc?.requestHeaders)
        }

        /**
         * WebView.restoreState returns null when the bundle holds no usable history.
         */
        fun restore(state: Bundle): Boolean = webView.restoreState(state) != null

        override fun refresh() {
            webView.reload()
        }

        /** Runs a script on the page; an empty script does nothing. */
        fun evaluate(script: String?) {
            if (script.isNullOrBlank()) return
            webView.evaluateJavascript(script, null)
        }

        override fun destroy() {
            // The web view leaves the container and stops loading before it is destroyed, and only
            // then is the base view torn down.
            binding.webViewContainer.removeView(webView)
            webView.stopLoading()
            webView.destroy()
            super.destroy()
        }

        /** Web addresses stay in the view; other schemes open outside; `prirero` urls run as app functions. */
        private inner class NavUrlListener : JsWebView.OnUrlRequestedListener {
            override fun onUriRequested(uri: Uri): Boolean {
                val scheme = uri.scheme?.lowercase()
                // These schemes return true without starting anything; any other scheme is offered
                // to an ACTION_VIEW intent and reports false.
                if (scheme == "http" || scheme == "https" || scheme == "data" || scheme == "blob" || scheme == "about") return true
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // When no app handles the scheme, the error is logged and nothing else
                    // happens.
                    ErrorLogger.log(e)
                }
                return false
            }

            override fun onUrlRequested(url: String) {
                try {
                    // Any failure to parse the url, convert it or run the function is logged
                    // instead of thrown.
                    PrireRoUri.parse(url).toPrireRoFunction().execute(fragment)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }
}
