/*
 * Image request listener that replaces the shared icon URL with the built no-photo icon URL when a
 * photo fails to load, while ignoring start and cancel.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import coil.request.ImageRequest
import common.JsonUrlBuilder
import common.PhotoInfo
import common.UrlContext

class PhotoIconLoader(private val companion: PhotoInfo, private val state: MutableState<String>) : coil.request.ImageRequest.Listener {
    override fun onStart(assoc: ImageRequest) {}

    // Falls back to the "no photo" icon unless it is already shown
    override fun onError(assoc: ImageRequest, result: coil.request.ErrorResult) {
        // Placeholder photos are left alone, and the contains check keeps a failing no-photo URL
        // from being set again on each later error.
        if (!companion.isPlaceholder &&
            !PostBlockHelper.getIcon(state).contains("icon.nophoto/file.png")) {
            PostBlockHelper.setIcon(
                state,
                JsonUrlBuilder.buildUrl(
                    "icon.nophoto/file.png",
                    UrlContext.current(),
                    false,
                ),
            )
        }
    }

    override fun onCancel(assoc: ImageRequest) {}
}
