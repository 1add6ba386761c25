package com.prirero.android.fragments

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.prirero.android.databinding.FragmentWebviewNavBinding
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.NavView
import shared.TemplateRenderer

/**
 * Shows a [WebViewNavDoc]: its url (a template rendered with the doc's page params) is loaded in a
 * WebView placed in the layout's web_view_container, with the doc's request headers. The doc's
 * scripts run on the page: onloadjs when a page has loaded, willappearjs / didappearjs when the
 * screen shows and willdisappearjs / diddisappearjs when it hides. Unless the doc allows
 * redirects, links that leave the page's host open outside the app. Back goes back in the page
 * history first.
 */
class WebViewNavFragment : NavFragment<WebViewNavDoc, WebViewNavFragment.WebNavView>() {

    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val webView = navView?.webView
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWebviewNavBinding.inflate(inflater, container, false)
        val view = WebNavView(this, navDoc, binding)
        navView = view
        if (savedInstanceState == null || !view.restore(savedInstanceState)) {
            view.load()
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navView?.webView?.saveState(outState)
    }

    override fun onResume() {
        navView?.let { view ->
            view.webView.onResume()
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

    /** Back is taken by the page while it has history. */
    internal fun onHistoryChanged(canGoBack: Boolean) {
        backCallback.isEnabled = canGoBack
    }

    /**
     * The web view of the screen: created into the binding's container, it loads the doc's url and
     * runs the doc's scripts.
     */
    class WebNavView(fragment: WebViewNavFragment, navDoc: WebViewNavDoc?, private val binding: FragmentWebviewNavBinding) :
        NavView<WebViewNavDoc, WebViewNavFragment>(fragment, navDoc, binding.root) {

        private val holder = Holder(binding.root)

        @SuppressLint("SetJavaScriptEnabled")
        val webView: WebView = WebView(binding.root.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            webViewClient = NavWebViewClient()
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
                return TemplateRenderer.render(template, navDoc?.pageParams ?: emptyMap<String, Any?>())
            }

        fun load() {
            val url = url ?: return
            webView.loadUrl(url, navDoc?.requestHeaders ?: emptyMap())
        }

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
            binding.webViewContainer.removeView(webView)
            webView.stopLoading()
            webView.destroy()
            super.destroy()
        }

        private inner class NavWebViewClient : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                fragment.onHistoryChanged(view.canGoBack())
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                evaluate(navDoc?.onLoadJs)
                fragment.onHistoryChanged(view.canGoBack())
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val target = request.url
                if (navDoc?.webviewRedirectAllowed == true) return false
                val scheme = target.scheme
                if (scheme == "http" || scheme == "https") {
                    val pageHost = this@WebNavView.url?.let { Uri.parse(it).host }
                    // Links inside the page's own site stay in the web view.
                    if (pageHost == null || pageHost.equals(target.host, ignoreCase = true)) return false
                }
                return try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, target))
                    true
                } catch (e: ActivityNotFoundException) {
                    false
                }
            }
        }
    }
}
