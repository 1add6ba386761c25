package o

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object MainDispatcherElement : FrameClock {
    override val key: kotlin.coroutines.CoroutineContext.Key<*> get() = FrameClock

    /**
     * Frame time is System.nanoTime in nanoseconds, not tied to display refresh.
     */
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
        withContext(Dispatchers.Main) {
            // Wait about one frame (16 ms) on the main dispatcher, then report the current time
            delay(16L)
            onFrame(System.nanoTime())
        }
}
