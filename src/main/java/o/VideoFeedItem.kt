/*
 * Renders a feed video as a VideoPlayerView inside Compose and binds it to the single shared
 * PlayerHolder.controller. The AndroidView update lambda attaches the media, the statistics
 * listener and the controller while autoplay is on, and detaches them otherwise. A lifecycle
 * observer repeats the attach on start and the detach on stop. A disposable registration removes
 * that observer and unbinds the view when the composable leaves. The enclosing class only holds a
 * database and an identity-based set.
 */
package o

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import java.util.Collections
import java.util.IdentityHashMap

class VideoFeedItem(val database: RoomDatabase) {
    /**
     * Membership is by reference, so two distinct LiveData instances count separately even if they
     * are equal.
     */
    val liveDataSet = Collections.newSetFromMap<LiveData<*>>(IdentityHashMap())

    companion object {
        @JvmStatic
        @Composable
        fun ColumnScope.FeedVideo(
            autoPlay: Boolean,
            mediaUrl: String,
            cacheKey: String,
            streamId: String?,
            onEvent: (LiveStreamEvent) -> Unit,
        ) {
            val tag = MediaUrls.resolve(cacheKey)
            val context = LocalContext.current

            // Rebuilt only when mediaUrl changes; zoom mode is set once at creation.
            val playerView = remember(mediaUrl) {
                VideoPlayerView(context).apply {
                    setResizeModeToZoom()
                }
            }
            // Keyed on streamId alone, so a new onEvent lambda with the same stream id keeps using
            // the first one.
            val listenerCallbacks = remember(streamId) {
                LiveStreamStatisticsListener(streamId, onEvent = onEvent)
            }

            // 1.77 is roughly 16:9, so a view 360dp wide is about 203dp tall.
            val playbackViewModifier =
                Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally)
                    .aspectRatio(1.77f)
                    .clipToBounds()

            // Attaches the shared player while autoplay is on, detaches it otherwise
            val updatePlayerView: (VideoPlayerView) -> Unit = remember(autoPlay, tag, listenerCallbacks, streamId) {
                { view ->
                    if (autoPlay && !PlayerHolder.controller.isReleased) {
                        PlayerHolder.controller.apply {
                            setAttached(true)
                            attach(tag)
                            listeners.add(listenerCallbacks)
                        }
                        view.setController(PlayerHolder.controller)
                        view.setListener(FeedPlayerListener(view, streamId, tag))
                    } else {
                        view.playerController?.listeners?.remove(listenerCallbacks)
                        view.playerController?.player?.playWhenReady = false

                        view.setController(null)
                        view.setListener(null)
                    }
                }
            }

            AndroidView(
                factory = {
                    playerView
                },

                modifier = playbackViewModifier,
                update = updatePlayerView,
            )

            val lifecycle = LocalLifecycleOwner.current.lifecycle
            // Keyed on Unit, so the observer is built once and keeps the first autoPlay, tag and
            // listener values; later changes reach only the update lambda.
            DisposableEffect(Unit) {
                val observer =
                    PlayerLifecycleObserver(autoPlay, playerView, tag, listenerCallbacks, streamId)

                lifecycle.addObserver(observer)
                // Compose calls dispose on this result when the item leaves composition.
                PlayerObserverRegistration(lifecycle, observer, playerView, listenerCallbacks)
            }
        }
    }
}
