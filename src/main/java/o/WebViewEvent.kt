/*
 * A web view either gets a page to load, with its nav doc, URL and request parameters, or nothing.
 */
package o

import com.prirero.android.models.navdoc.WebViewNavDoc

sealed interface WebViewEvent {

    data class PrireRoWebView(
        val navDoc: WebViewNavDoc,
        val url: String,
        val requestParams: HashMap<String, String>,
    ) : WebViewEvent

    object Empty : WebViewEvent
}
