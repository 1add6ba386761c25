/*
 * Holds the one VideoPlayerController that all live stream screens use.
 */
package player

import app.Injection
import app.context

/** The one video player the live stream screens share; their listeners are added to it. */
object LiveStreamPlayer {
    /**
     * Built on first access with the app context, scope and HTTP client, then reused. By default
     * lazy locks, so concurrent first reads all get the same controller.
     */
    @JvmStatic
    val controller: VideoPlayerController by lazy {
        VideoPlayerController(Injection.context, Injection.scope, Injection.getOkHttpClient())
    }
}
