/*
 * Outgoing cookies go into the shared CookieManager, keyed by the full URL string. For a request,
 * the jar reads back that manager's single cookie string, splits it on semicolons, drops trailing
 * empty pieces and parses each piece against the request URL.
 */
package o

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Cookie jar backed by the WebView [CookieManager], so HTTP calls and web views share cookies.
 */
class WebViewCookieJar : CookieJar {

    val cookieManager = CookieManager.getInstance()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()
        cookies.forEach { cookie -> cookieManager.setCookie(urlString, cookie.toString()) }
        // flush pushes the in-memory cookie store to persistent storage.
        cookieManager.flush()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val urlString = url.toString()
        val cookiesString = cookieManager.getCookie(urlString)

        return if (!cookiesString.isNullOrEmpty()) {
            val cookieSplit = cookiesString.split(";")
            // Drop trailing empty entries
            val latestCookies: List<String> = if (cookieSplit.isNotEmpty()) {
                val li: ListIterator<String> = cookieSplit.listIterator(cookieSplit.size)
                var index = -1
                while (li.hasPrevious()) {
                    // Walking back from the end, index becomes the position of the last non-empty
                    // entry, e.g. ["a=1", " b=2", ""] gives 1, and take(2) keeps both cookies.
                    if (li.previous().isNotEmpty()) {
                        index = li.nextIndex()
                        break
                    }
                }

                if (index != -1) {
                    cookieSplit.take(index + 1)
                } else listOf()
            } else listOf()

            // Entries that Cookie.parse rejects come back null and are dropped.
            latestCookies.toTypedArray().mapNotNull { cookie -> Cookie.parse(url, cookie) }
        } else {
            listOf()
        }
    }
}
