/*
 * Forwards to ImageLoader.buildImageUrl unchanged, passing the path, the event holder and the
 * size-query flag as given.
 */
package common

import app.EventHolder
import app.ImageLoader

/** The image URL builder ([ImageLoader.buildImageUrl]) under the name the feed's photo lambdas call. */
object JsonUrlBuilder {

    fun buildUrl(path: String?, context: EventHolder, useSizeQuery: Boolean): String =
        ImageLoader.buildImageUrl(path, context, useSizeQuery)
}
