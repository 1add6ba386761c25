package app

import com.prirero.android.models.navdoc.WebViewNavDoc

/** A web view nav's page, as [WebViewComposable] shows it. */
class WebViewPage {
    /**
     * What the web view shows: the page [url] (the nav doc's url, rendered), the [headers] its
     * request carries (null: none) and the [navDoc] whose scripts run on the page.
     */
    data class WebViewParams(
        val url: String,
        val headers: Map<String, String>?,
        val navDoc: WebViewNavDoc
    )
}
