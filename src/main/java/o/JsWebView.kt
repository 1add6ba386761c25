/*
 * A WebView subclass that loads pages, captures each XMLHttpRequest the page sends, and serves
 * sub-resource requests through an injected fetcher instead of its own network stack.
 * loadWithInterceptor registers basic-auth credentials and the "interceptor" JavaScript bridge
 * before loading. After every page finish, injected JavaScript wraps XMLHttpRequest so that each
 * send reports its URL, method, headers and body into the shared interceptors map.
 * shouldInterceptRequest later removes the matching entry, normalises and rewrites the URL, and
 * passes everything to resourceFetcher on the WebView's request thread. The chrome client answers
 * prompts, logs console output and routes file choosing through the hosting activity's
 * storage-permission check.
 */
package o

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Process
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.test.espresso.idling.CountingIdlingResource
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.PrireRoActivity
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking

/**
 * The primary constructor takes every collaborator explicitly; the public constructors take them
 * all from ServiceLocator.
 */
class JsWebView private constructor(
    context: Context,
    private val resourceSource: WebResourceSource,
    private val resourceResolver: WebResourceResolver,
    private val resourceFetcher: WebResourceFetcher,
    private val urlPolicy: WebUrlPolicy,
    val pageMonitor: CountingIdlingResource
) : WebView(context) {
    interface ProgressListener

    private var onLoadJs: String? = null
    private var willAppearJs: String? = null
    private var didAppearJs: String? = null
    private var pageLoaded: Boolean = false
    private var active: Boolean = false
    private var urlRequestedListener: OnUrlRequestedListener? = null
    private var progressListener: ProgressListener? = null
    /**
     * Keyed by the absolute URL built in interceptSend, including the random '#xhrfix' suffix. The
     * JavaScript bridge thread writes entries and shouldInterceptRequest removes them, so the map
     * must tolerate concurrent access. An entry whose URL never reaches shouldInterceptRequest
     * under the same string stays in the map.
     */
    private val interceptors: MutableMap<String, InterceptedRequest> = ConcurrentHashMap()

    /**
     * Runs on construction, so the clients and settings are in place before any caller can load a
     * URL.
     */
    init {
        setupWebView()
    }

    /**
     * Exposed to page scripts as window.interceptor by loadWithInterceptor; the injected send
     * wrapper calls interceptSend just before the real send.
     */
    inner class JsInterceptor {

        @JavascriptInterface
        @Throws(URISyntaxException::class, IOException::class)
        fun interceptSend(baseUrl: String?, requestUrl: String?, method: String?, headers: String?, body: String?) {
            try {
                val url = URI(baseUrl).resolve(URI(requestUrl))
                // headers is the JSON.stringify output of the wrapper's _headers object. A null
                // base URL, malformed JSON or any other failure is caught and logged, and nothing
                // is stored for that request.
                val parsedHeaders = ObjectMapperFactory.getObjectMapper()
                        .readValue<Map<String, String>>(headers, object : TypeReference<Map<String, String>>() {})
                val interceptor = InterceptedRequest(url.toString(), parsedHeaders, body)
                interceptors[interceptor.url] = interceptor
            } catch (e: Exception) {
                Logger.error(e, "Impossible to parse url")
            }

        }

    }

    /**
     * Pulls the resource source, resolver, fetcher, URL policy and idling resource from
     * ServiceLocator.
     */
    constructor(context: Context, marker: Byte) : this(
        context,
        ServiceLocator.resourceSource(),
        ServiceLocator.resourceResolver(),
        ServiceLocator.resourceFetcher(),
        ServiceLocator.urlPolicy,
        ServiceLocator.pageMonitor()
    )

    constructor(context: Context) : this(context, 0.toByte())

    fun setOnLoadJs(onLoadJs: String?) {
        this.onLoadJs = onLoadJs
    }

    fun setWillAppearJs(willAppearJs: String?) {
        this.willAppearJs = willAppearJs
    }

    fun setDidAppearJs(didAppearJs: String?) {
        this.didAppearJs = didAppearJs
    }

    fun setPageLoaded(pageLoaded: Boolean) {
        if (pageLoaded && progressListener != null) {
            // the listener declares no callbacks to notify
            progressListener!!
        }
        this.pageLoaded = pageLoaded
    }

    fun getUrlRequestedListener(): OnUrlRequestedListener? {
        return urlRequestedListener
    }

    fun setOnUrlRequestedListener(urlRequestedListener: OnUrlRequestedListener?) {
        this.urlRequestedListener = urlRequestedListener
    }

    fun isActive(): Boolean {
        return active
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun getInterceptors(): MutableMap<String, InterceptedRequest> {
        return interceptors
    }

    fun setProgressListener(progressListener: ProgressListener?) {
        this.progressListener = progressListener
    }

    /**
     * Loads about:blank through super, clears the loaded flag and scrolls to the origin, so a
     * reused view starts blank at the top-left.
     */
    override fun clearView() {
        super.loadUrl("about:blank")
        setPageLoaded(false)
        scrollX = 0
        scrollY = 0
    }

    fun isPageLoaded(): Boolean {
        return pageLoaded
    }

    /**
     * The scripts run in the fixed order willAppear, onLoad, didAppear, and null ones are skipped.
     * Each script is evaluated asynchronously, so a later script can start before an earlier one's
     * effects finish.
     */
    fun evaluatePageScripts() {
        if (willAppearJs != null) {
            evaluateJs(willAppearJs!!)
        }
        if (onLoadJs != null) {
            evaluateJs(onLoadJs!!)
        }
        if (didAppearJs != null) {
            evaluateJs(didAppearJs!!)
        }
    }

    /**
     * The result of the script is discarded by the empty callback.
     */
    fun evaluateJs(js: String) {
        evaluateJavascript(js) { }
    }


    /**
     * Credentials and the bridge are registered before the load starts. The URL actually loaded
     * has auth_key and private_key removed unless the policy keeps them; the credential step still
     * reads the unstripped URL.
     */
    fun loadWithInterceptor(url: String, headers: Map<String, String>?) {
        applyAuthParams(url)
        addJavascriptInterface(JsInterceptor(), "interceptor")
        if (headers != null) {
            loadUrl(stripPrivateParams(url), headers)
        } else {
            loadUrl(stripPrivateParams(url))
        }
    }

    private fun applyAuthParams(url: String) {
        try {
            val parsedUrl = URL(url)
            val userInfo: String = parsedUrl.userInfo
            val credentials = Regex(":").split(userInfo).toTypedArray()
            var port = ""
            if (parsedUrl.protocol == "http") {
                port = ":80"
            } else if (parsedUrl.protocol == "https") {
                port = ":443"
            }
            setHttpAuthUsernamePassword(parsedUrl.host + port, "server", credentials[0], credentials[1])
        } catch (e: Exception) {
            Logger.warn("Unable to apply auth params")
        }
    }

    /**
     * Caching is off and JavaScript and DOM storage are on. Text zoom is pinned at 100% so system
     * font scaling does not change page layout. Wide viewport plus overview mode makes the page
     * fit the view width.
     */
    private fun setupWebView() {
        setWebChromeClient(JsChromeClient())
        setWebViewClient(JsWebViewClient())

        overScrollMode = View.OVER_SCROLL_NEVER

        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true

        settings.textZoom = 100

        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        settings.domStorageEnabled = true

        isFocusable = true
        isFocusableInTouchMode = true
        isHapticFeedbackEnabled = true

        isClickable = true

        val preferences = PreferenceManager.getDefaultSharedPreferences(this.context)

        // decryptString places a String of keyLength characters in decoded[0], which is used as
        // the preference key. Remote debugging is enabled only when that boolean preference is
        // true, and it defaults to false.
        val keyLength = 17 - (Process.myPid() shr 22)
        val keyData = intArrayOf()
        val decoded = arrayOfNulls<Any>(1)
        decryptString(keyLength, keyData, decoded)
        WebView.setWebContentsDebuggingEnabled(preferences.getBoolean((decoded[0] as String).intern(), false))

        // The view takes focus on touch so that page inputs can receive keyboard input.
        setOnTouchListener { view: View, motionEvent: MotionEvent -> requestFocusOnTouch(view, motionEvent) }

    }

    /**
     * Each of the three patches checks for its saved original first, so calling this on every page
     * finish never wraps XMLHttpRequest twice in the same page. The patched open appends '#xhrfix'
     * and a random number, so open('POST','/api') stores '/api#xhrfix0.42'. That gives concurrent
     * requests to one address distinct map keys. The patched send reads _url, _method and
     * _headers, so it depends on the patched open having run for that request.
     */
    private fun injectXhrInterceptor() {
        loadUrl("javascript:if(!XMLHttpRequest.prototype.reallyOpen) {" +
                "XMLHttpRequest.prototype.reallyOpen=XMLHttpRequest.prototype.open;" +
                "XMLHttpRequest.prototype.open=function(method,url,async,user,password)" +
                "{this._url = url + '#xhrfix' + Math.random(); this._headers={}; this._method = method; this.reallyOpen(method,this._url,async,user,password);}}"
        )

        loadUrl("javascript:if(!XMLHttpRequest.prototype.reallySetRequestHeader) {" +
                "XMLHttpRequest.prototype.reallySetRequestHeader=XMLHttpRequest.prototype.setRequestHeader;" +
                "XMLHttpRequest.prototype.setRequestHeader=function(key, value)" +
                "{this._headers[key]=value; this.reallySetRequestHeader(key, value);}}"
        )

        loadUrl("javascript:if(!XMLHttpRequest.prototype.reallySend) {" +
                "XMLHttpRequest.prototype.reallySend=XMLHttpRequest.prototype.send;" +
                "XMLHttpRequest.prototype.send=function(body)" +
                "{window.interceptor.interceptSend(location.href, this._url, this._method, JSON.stringify(this._headers), body);this.reallySend(body);}}"
        )
    }

    /**
     * Returns false so the WebView still receives and handles the touch; any exception is only
     * logged.
     */
    private fun requestFocusOnTouch(view: View, motionEvent: MotionEvent): Boolean {
        try {
            val action = motionEvent.action
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                if (!view.hasFocus()) {
                    view.requestFocus()
                }
            }
        } catch (e: Exception) {
            Logger.warnException(e, "Failed to request focus from webview")
        }
        return false
    }

    /**
     * Keeps the first '?' and turns each later '?' into '&'. For example, "a?x=1?y=2" has index 2
     * and becomes "a?x=1&y=2".
     */
    private fun prepareUrl(url: String): String {
        if (!url.contains("?"))
            return url

        var index = 1 + url.indexOf("?")
        return url.substring(0, index) + url.substring(index).replace("?", "&")
    }

    /**
     * Rebuilds the query without auth_key and private_key. Each remaining name is re-added once
     * with its first value, so "?a=1&a=2" becomes "?a=1". If building fails, the original URL is
     * returned.
     */
    private fun stripPrivateParams(url: String): String {
        if (urlPolicy.keepsAuthParams()) {
            return url
        }
        val stripped = runCatching {
            val uri = Uri.parse(url)
            val builder = uri.buildUpon().clearQuery()
            uri.queryParameterNames
                .filter { !listOf("auth_key", "private_key").contains(it) }
                .forEach { builder.appendQueryParameter(it, uri.getQueryParameter(it)) }
            builder.build().toString()
        }.getOrNull()
        return stripped ?: url
    }

    /**
     * The patterns are tried from the most path segments after _design to the fewest, then
     * _all_docs, then generic paths, and the first match wins. A non-match makes the `!!` throw,
     * and the catch moves on to the next pattern. The id must be exactly 32 characters of digits
     * or lowercase letters; otherwise every pattern fails and the URL comes back unchanged.
     */
    private fun rewriteDbNodeUrl(url:String): String {
        if(!url.contains("dbnode-ev")) {
            return url
        }
        try {
            val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)/(.*)/(.*)\$")
            val (p1, p2, p3, p4, p5, p6) = regex.find(url)!!.destructured
            return regex.replace(url, "$p1/webapp/doc?attachment=$p3/$p4/$p5/$p6&id=_design/$p2")
        } catch (e: Exception) {
            // pattern did not match, try the next one
        }
        // Needs exactly one fewer '/' after _design than the first pattern. Greedy groups let a
        // deeper path match an earlier pattern, with its extra segments going into the first group
        // after _design.
        try {
            val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)/(.*)\$")
            val (p1, p2, p3, p4, p5) = regex.find(url)!!.destructured
            return regex.replace(url, "$p1/webapp/doc?attachment=$p3/$p4/$p5&id=_design/$p2")
        } catch (e: Exception) {
            // pattern did not match, try the next one
        }
        try {
            // Two slashes after _design, for example "/dbnode-ev-<id>/_design/app/a/b" is replaced
            // by "<id>/webapp/doc?attachment=a/b&id=_design/app".
            val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)\$")
            val (p1, p2, p3, p4) = regex.find(url)!!.destructured
            return regex.replace(url, "$p1/webapp/doc?attachment=$p3/$p4&id=_design/$p2")
        } catch (e: Exception) {
            // pattern did not match, try the next one
        }
        try {
            val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)\$")
            val (p1, p2, p3) = regex.find(url)!!.destructured
            return regex.replace(url, "$p1/webapp/doc?attachment=$p3&id=_design/$p2")
        } catch (e: Exception) {
            // pattern did not match, try the next one
        }
        try {
            // p2 keeps any original query, so "/_all_docs?limit=5" yields
            // "bootstrap-resources-fstg??limit=5". prepareUrl later turns this into "?&limit=5".
            val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_all_docs(.*)\$")
            val (p1, p2) = regex.find(url)!!.destructured
            return regex.replace(url, "$p1/webapp/bootstrap-resources-fstg?$p2")
        } catch (e: Exception) {
            // pattern did not match, try the next one
        }
        try {
            val regex = Regex("/dbnode-ev-([0-9a-z]{32})/(.*)/(.*)\$")
            val (p1, p2, p3) = regex.find(url)!!.destructured
            return regex.replace(url, "$p1/webapp/doc?attachment=$p3$p2")
        } catch (e: Exception) {
            // pattern did not match, try the next one
        }
        try {
            // The last fallback uses the whole remaining path as the id; if it does not match
            // either, the input is returned.
            val regex = Regex("/dbnode-ev-([0-9a-z]{32})/(.*)\$")
            val (p1, p2) = regex.find(url)!!.destructured
            return regex.replace(url, "$p1/webapp/doc?id=$p2")
        } catch (e: Exception) {
            return url
        }
    }

    /**
     * A mutable holder for one captured XHR. Its url equals its key in interceptors.
     */
    inner class InterceptedRequest(var url: String, var headers: Map<String, String>, var body: String?) {


    }

    /**
     * onUriRequested returning false makes shouldInterceptRequest fall back to the WebView's own
     * loading. shouldOverrideUrlLoading uses the inverse of that answer. onUrlRequested receives
     * raw URLs that start with "prirero".
     */
    interface OnUrlRequestedListener {
        fun onUriRequested(uri: Uri): Boolean
        fun onUrlRequested(url: String)

    }

    inner class JsWebViewClient : WebViewClient() {

        /**
         * A finished page has a fresh script context, so the XHR hooks are reinstalled first. Next
         * the loaded flag is set, and only then do the page scripts run, with hooks and flag
         * already in place.
         */
        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
            injectXhrInterceptor()
            setPageLoaded(true)
            evaluatePageScripts()
            pageMonitor
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // the error is neither proceeded nor cancelled here
        }



        /**
         * Returning true means this method has handled the navigation; returning false lets the
         * WebView load the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            val url = uri.toString();
            if (url.startsWith("mailto:")) {
                try {
                    // The mailto address, subject, cc and body are mapped onto an ACTION_SEND
                    // intent. If parsing or starting the activity throws, the error is logged and
                    // control falls through to return false.
                    val email = MailTo.parse(url)
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(Intent.EXTRA_EMAIL, arrayOf(email.to))
                    i.putExtra(Intent.EXTRA_SUBJECT, email.subject)
                    i.putExtra(Intent.EXTRA_CC, email.cc)
                    i.putExtra(Intent.EXTRA_TEXT, email.body)
                    this@JsWebView.context.startActivity(i)
                    return true
                } catch (e: Exception) {
                    Logger.error(e, "Unable to parse mailto url! :: $url")
                }

            } else if (url.startsWith("")) {
                // Clearing the component and selector leaves the target activity to be chosen only
                // from the action, the data and the BROWSABLE category.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                this@JsWebView.context.startActivity(intent)
                return true
            } else if (url.startsWith("prirero")) {
                val listener = (view as JsWebView).getUrlRequestedListener()
                if (listener != null) {
                    listener.onUrlRequested(url)
                }
                return true
            } else {
                // Without a listener, or when the listener throws, success stays false and the
                // WebView loads the URL.
                var success = false
                try {
                    val listener = (view as JsWebView).getUrlRequestedListener()
                    if (listener != null) {
                        success = !listener.onUriRequested(uri)
                    }
                } catch (e: Exception) {
                    Logger.warnException(e, "Unable to execute listener!")
                }

                return success
            }

            return false
        }

        /**
         * This callback runs off the UI thread, which is why the fetch is wrapped in runBlocking
         * and the interceptors map is concurrent. A null return, from the listener veto or from
         * any exception, lets the WebView load the request itself.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            val uri = request.url

            var url = uri.toString();

            val listener = (view as JsWebView).getUrlRequestedListener()
            if (listener != null) {
                if (!listener.onUriRequested(uri)) {
                    return null
                }
            }

            try {

                this@JsWebView.pageMonitor
                // The lookup uses the exact request string before any normalisation, so only an
                // interceptor stored under that same string is found; it is removed so it is used
                // at most once.
                val payload = getInterceptors().remove(url)

                if (url.contains("#")) {
                    // Keeps only the text before the first '#', which drops the '#xhrfix' suffix.
                    url = url.split("#")[0]
                }

                if (url.endsWith("?")) {
                    url = url.substring(0, url.length - 1)
                }

                // Decoding comes before rewriting, so an encoded %2F or %3F is matched as a
                // literal '/' or '?' by the dbnode patterns and prepareUrl.
                val decodedUrl = URLDecoder.decode(url, "UTF-8")

                // The order matters: rewriting can leave a second '?', prepareUrl merges it, and
                // the private parameters are stripped last.
                val rewrittenUrl = stripPrivateParams(prepareUrl(rewriteDbNodeUrl(decodedUrl)))

                // The MIME type comes from the rewritten URL's extension; with no extension known,
                // mimeType can be null.
                var extension = MimeTypeMap.getFileExtensionFromUrl(rewrittenUrl)
                var mimeType = extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }

                return runBlocking {
                    resourceFetcher.fetch(resourceSource, resourceResolver, mimeType, decodedUrl, rewrittenUrl,
                            request, payload)
                }
            } catch (e: Exception) {
                Logger.warnException(e, "Unable to process url: $url")
            } finally {
                this@JsWebView.pageMonitor
            }

            return null
        }

        /**
         * URLs starting with "prirero" go only to the listener and skip the default handling.
         */
        override fun onLoadResource(view: WebView, url: String) {
            if (url.startsWith("prirero")) {
                val listener = (view as JsWebView).getUrlRequestedListener()
                if (listener != null) {
                    listener.onUrlRequested(url)
                }
                return
            }
            super.onLoadResource(view, url)
        }
    }

    inner class JsChromeClient : WebChromeClient() {

        /**
         * The prompt is confirmed at once without showing any dialog.
         */
        override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
            result.confirm()
            return true
        }

        /**
         * Messages are logged at debug level, and returning true suppresses the WebView's own
         * console logging.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Logger.debug("[console message]: %s", consoleMessage.message())
            return true
        }

        /**
         * Returning true takes ownership of filePathCallback. Every path either passes it to the
         * chooser or completes it with null, so the page's file input is never left waiting.
         */
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            val activity = util.ViewUtils.findActivity(this@JsWebView) as? PrireRoActivity
            if (activity != null) {
                activity.requestStoragePermission { granted: Boolean ->
                    if (granted) {
                        showFileChooser(activity, filePathCallback, fileChooserParams)
                    } else {
                        filePathCallback?.onReceiveValue(null)
                        showPermissionDialog(activity)
                    }
                }
            } else {
                filePathCallback?.onReceiveValue(null)
            }
            return true
        }
    }

    companion object {
        private var cipherKey: IntArray? = intArrayOf()
        private val nameData: ByteArray = byteArrayOf()

        private fun showFileChooser(activity: PrireRoActivity, callback: ValueCallback<Array<Uri>>?,
                params: WebChromeClient.FileChooserParams?) {
            // Only one callback is pending per activity; an earlier one is completed with null
            // before the new one is stored.
            if (activity.filePathCallback != null) {
                activity.filePathCallback?.onReceiveValue(null)
                activity.filePathCallback = null
                activity.pendingChooserData = null
            }
            try {
                activity.filePathCallback = callback
                // params must be non-null. Request code 1004 identifies this launch to the
                // activity.
                activity.startActivityForResult(params!!.createIntent(), 1004)
            } catch (e: ActivityNotFoundException) {
                // With no app to handle the chooser, the stored state is cleared, the callback
                // gets null and a toast is shown.
                activity.filePathCallback = null
                activity.pendingChooserData = null
                if (callback != null) {
                    callback.onReceiveValue(null)
                }
                Toast.makeText(activity, "Cannot open file chooser", Toast.LENGTH_LONG).show()
            }
        }

        private fun showPermissionDialog(activity: PrireRoActivity) {
            // Settings opens the app's system settings, and Cancel only dismisses the dialog.
            val builder = DialogBuilder(activity)
            builder.setTitle("Grant permissions")
            builder.setPositiveButton("Settings") { _, _ -> app.PermissionHelper.openAppSettings(activity) }
            builder.setNegativeButton("Cancel", null)
            builder.setMessage("You have to grant Storage permissions in order to pick a picture")
            builder.create().show()
        }

        // Decodes an obfuscated string stored as packed int pairs.
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var key = cipherKey
            // Each entry of cipherKey is mapped through a reflectively loaded static method into a
            // local copy, so the mapping is repeated on every call.
            if (key != null) {
                val mapped = IntArray(key.size)
                for (i in key.indices) {
                    mapped[i] = try {
                        val keyClass = HiddenClasses.load(
                                (TypedValue.complexToFloat(0).compareTo(0.0f) + 33006).toChar(),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 3,
                                968 - View.resolveSizeAndState(0, 0, 0)) as Class<*>
                        keyClass.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                                .invoke(null, key[i]) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps the callee's exception; rethrowing the cause surfaces
                        // the original error.
                        throw e.cause ?: e
                    }
                }
                key = mapped
            }
            val roundKeys = key!!.clone()
            state.index = 0
            // Works on pairs of ints, so data must have an even size. Each int splits into its
            // high and low 16-bit chars, giving four chars per pair.
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.prepareKey(roundKeys)
                // Sixteen rounds use roundKeys 0 to 15; each round XORs the left half, combines it
                // through a reflected call, and swaps the halves.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.mix(state.left)
                    val result = try {
                        val roundClass = HiddenClasses.load(
                                (8271 - TextUtils.getTrimmedLength("")).toChar(),
                                21 - ExpandableListView.getPackedPositionType(0L),
                                180 - TextUtils.indexOf("", '0', 0)) as Class<*>
                        val size = nameData.size.toByte()
                        roundClass.getMethod(decodeName(0, size.toShort(), (size - 4).toByte()), Any::class.java,
                                Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                                .invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // Undoes the final round's swap, then applies roundKeys 16 and 17, so the key
                // needs at least 18 entries.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.prepareKey(roundKeys)
                // The four output chars are written at index*2 through index*2+3, filling chars in
                // order.
                chars[state.index shl 1] = block[0]
                chars[(state.index shl 1) + 1] = block[1]
                chars[(state.index shl 1) + 2] = block[2]
                chars[(state.index shl 1) + 3] = block[3]
                try {
                    val stepClass = HiddenClasses.load(
                            TypedValue.complexToFloat(0).compareTo(0.0f).toChar(),
                            3 - PointF.length(0.0f, 0.0f).compareTo(0.0f),
                            View.combineMeasuredStates(0, 0) + 839) as Class<*>
                    stepClass.getMethod(decodeName(0, 1, 0), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result is cut to length chars, so any padding from the last block is dropped.
            out[0] = String(chars, 0, length)
        }

        // Decodes an obfuscated member name from the name table.
        private fun decodeName(count: Byte, offset: Short, start: Byte): String {
            // Reads nameData from offset start*3+4. The first byte is 116 minus offset, and each
            // later byte is the previous one minus the next table byte.
            var index = start * 3 + 4
            val data = nameData
            var value = 116 - offset
            // count 0 gives a single byte without reading the table; each unit of count adds two
            // bytes.
            val length = count * 2 + 1
            val bytes = ByteArray(length)
            var pos = -1
            val last = length - 1
            while (true) {
                pos++
                bytes[pos] = value.toByte()
                if (pos == last) {
                    break
                }
                value += -data[index]
                index++
            }
            // ISO-8859-1 maps each byte to exactly one char, so the name has exactly length
            // characters.
            return String(bytes, Charsets.ISO_8859_1)
        }
    }

}
