package util

import app.Injection
import app.context
import player.VideoPlayerController

/** Makes video player controllers that load through the app's HTTP client. */
object PlayerFactory {
    /** A new controller with its own player; the caller releases it. */
    @JvmStatic
    fun createController(): VideoPlayerController =
        VideoPlayerController(Injection.context, Injection.scope, Injection.getOkHttpClient())
}
