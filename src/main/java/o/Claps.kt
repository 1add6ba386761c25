/*
 * Hosts a 120 dp Android view in the bottom-end corner of a Compose box and ties the view's
 * updates to the screen's lifecycle. ClappingBox emits nothing when showAll is false; otherwise it
 * pads by the counter's flags and hosts ClappingComposeView with the current lifecycle owner.
 * ClappingComposeView creates one ViewTimer carrying the interaction id and flag, and registers a
 * lifecycle observer when an owner is given. On resume the observer wires the view to a
 * signal-registry listener or, with flag set, to player metadata listeners, then starts updates;
 * on stop it removes those, cancels the job and handler and launches updateClaps.
 */
package o

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import player.LiveStreamPlayer

class Claps(val first: String, val second: String) {

    companion object {

        @JvmStatic
        @Composable
        fun ClappingBox(
            modifier: Modifier = Modifier,
            animation: ActionCounter,
            backgroundColor: String,
            reversed: Boolean
        ) {
            // Returning before Box is emitted means the view and its lifecycle observer do not
            // exist while showAll is false.
            if (!animation.showAll.value) {
                return
            }

            // Bottom spacing depends on which rows of the holder are shown
            val offset = when {
                // For example, enabled true gives 72 dp whatever the other flags are; enabled
                // false with active and peeking both false gives 12 dp; enabled false with only
                // peeking true gives 52 dp.
                animation.enabled.value -> 72.dp
                !animation.active.value && !animation.peeking.value -> 12.dp
                else -> 52.dp
            }
            // The caller's modifier is kept and the padding is appended to it, leaving 8 dp at the
            // end edge.
            val withPadding = modifier.padding(
                end = 8.dp,
                bottom = offset
            )
            Box(modifier = withPadding) {
                ClappingComposeView(
                    Modifier.align(Alignment.BottomEnd),
                    backgroundColor,
                    reversed,
                    LocalLifecycleOwner.current
                )
            }
        }

        /**
         * The first parameter is a modifier and is sized to 120 dp square; without a lifecycle
         * owner the view is created but never started or wired to listeners here.
         */
        @JvmStatic
        @Composable
        fun ClappingComposeView(
            animation: Modifier,
            backgroundColor: String,
            reversed: Boolean,
            lifecycleOwner: LifecycleOwner? = null
        ) {
            val modifier = animation.size(120.dp)
            // Set by the factory so the observer can reach the created view; the observer returns
            // early while it is still null.
            var timer: ViewTimer? = null
            // The update lambda runs after creation and on recomposition, so parent clipping is
            // switched off again each time.
            AndroidView(factory = { ctx ->
                ViewTimer(ctx).apply {
                    interactionId = backgroundColor
                    flag = reversed
                    timer = this
                }
            }, modifier = modifier, update = ClipChildrenDisabler)
            // Keyed on the owner, so passing a different owner disposes the old observer and
            // registers a new one.
            lifecycleOwner?.let { owner ->
                DisposableEffect(owner) {
                    // Starts and stops the view's updates with the owner's lifecycle
                    val observer = LifecycleEventObserver { source, event ->
                        val clapsView = timer ?: return@LifecycleEventObserver
                        when (event) {
                            // The listener from an earlier resume is removed before a new one is
                            // made, so resuming twice leaves one registration.
                            Lifecycle.Event.ON_RESUME -> {
                                clapsView.signalListener?.let {
                                    AppServices.signalRegistry().removeListener(it)
                                }
                                // Everything below needs interactionId; when it is null only a log
                                // line is written and nothing starts.
                                clapsView.interactionId?.let { eventId ->
                                    if (!clapsView.flag) {
                                        // Launched and not awaited, so startUpdates runs before
                                        // fetchClaps finishes.
                                        AppServices.scope.launch {
                                            clapsView.fetchClaps()
                                        }
                                    }

                                    // The job is kept so ON_STOP can cancel the polling; a loop
                                    // left from an earlier resume is cancelled first.
                                    clapsView.job?.cancel()
                                    clapsView.startUpdates()

                                    if (!clapsView.flag) {
                                        // Both keys come from the id; an id of 42 gives
                                        // cv_interactions_42 and liveStream/42/interactions.
                                        clapsView.signalListener = ClapSignalReceiver(
                                            clapsView,
                                            String.format("cv_interactions_%s", eventId),
                                            String.format("liveStream/%s/interactions", eventId)
                                        )
                                        AppServices.signalRegistry().addListener(clapsView.signalListener!!)
                                    }
                                    // With flag set the view follows player metadata instead of
                                    // the signal registry, and the old callbacks are removed first
                                    // so one instance stays in the controller's list.
                                    if (clapsView.flag) {
                                        clapsView.metadataCallbacks?.let {
                                            LiveStreamPlayer.controller.listeners.remove(it)
                                        }
                                        clapsView.metadataCallbacks = MetadataCallbacks(clapsView)
                                        LiveStreamPlayer.controller.listeners.add(clapsView.metadataCallbacks ?: throw UninitializedPropertyAccessException(""))
                                    }
                                } ?: Logger.log("No live stream id set")
                            }
                            // Undoes the resume wiring for whichever of signalListener and
                            // metadataCallbacks is set.
                            Lifecycle.Event.ON_STOP -> {
                                clapsView.signalListener?.let {
                                    AppServices.signalRegistry().removeListener(it)
                                }

                                clapsView.metadataCallbacks?.let {
                                    LiveStreamPlayer.controller
                                        .listeners
                                        .remove(it)
                                }
                                clapsView.job?.cancel()
                                clapsView.job = null

                                // Passing null removes every pending callback and message posted
                                // to the handler.
                                clapsView.throttleHandler?.removeCallbacksAndMessages(null)
                                clapsView.throttleHandler = null

                                // Launched last, after listeners and polling are stopped, and not
                                // awaited.
                                AppServices.scope.launch {
                                    clapsView.updateClaps()
                                }
                            }
                            else -> {
                                // Do nothing
                            }
                        }
                    }
                    // Adding an observer replays events up to the owner's current state, so an
                    // already resumed screen gets ON_RESUME at once.
                    owner.lifecycle.addObserver(observer)
                    // Returned as the effect's result, so the observer is removed when the effect
                    // leaves composition or the owner changes.
                    LifecycleDisposable(owner, observer)
                }
            }
        }
    }
}
