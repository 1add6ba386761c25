/*
 * Builds the photo's full URL from its stored url and the current UrlContext on every invoke.
 */
package com.prirero.android.homefeed

import common.JsonUrlBuilder
import common.PhotoInfo
import common.UrlContext

internal class UrlProvider(private val companion: PhotoInfo) : () -> String {
    override fun invoke(): String {
        return JsonUrlBuilder.buildUrl(
            companion.url,
            UrlContext.current(),
            false,
        )
    }
}
