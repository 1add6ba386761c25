/*
 * One call, so video paths reuse ImageLoader.buildImageUrl instead of a separate URL rule.
 */
package o

import app.ImageLoader

/**
 * Where an inline feed video plays from: its media path is resolved against the current event's node
 * the way image paths are (absolute URLs outside the node and content URIs stay as given).
 */
internal object MediaUrls {

    fun resolve(path: String): String = ImageLoader.buildImageUrl(path)
}
