package o

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that supplies frame times.
 */
internal interface FrameClock : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<FrameClock>
    /**
     * Suspends until the next frame and returns the result of invoking [onFrame]
     * with the frame time.
     */
    suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R
    /**
     * Bridges a FrameEvent listener to a future: each frame received completes the held completer
     * with that event.
     */
    internal class FrameCallbackAdapter(val completer: CallbackToFutureAdapter.write) : FrameEvent.Listener {
        override fun onFrame(event: FrameEvent) {
            FutureCompletion.complete(completer, event)
        }
    }
}
