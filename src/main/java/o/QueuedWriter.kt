/*
 * Serializes writes: values sent on the channel reach write one at a time in the given scope.
 * awaitFinish queues a sentinel and suspends until finish has run onFinish, closed the channel and
 * completed done.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

abstract class QueuedWriter<T>(scope: CoroutineScope) {
    /**
     * With a rendezvous channel, a send suspends until the consumer takes the value, so senders
     * cannot get ahead of the writer.
     */
    val channel = Channel<Any>(Channel.RENDEZVOUS)
    private val done = CompletableDeferred<Unit>()
    private val finished = AtomicBoolean(false)

    init {
        // Values are written one at a time; the sentinel ends the queue.
        channel.consumeAsFlow()
            .onEach { if (it === sentinel) finish() else writeUnsafe(it) }
            .onCompletion { finish() }
            .launchIn(scope)
    }

    suspend fun awaitFinish() {
        channel.send(sentinel)
        done.await()
    }

    private suspend fun writeUnsafe(obj: Any?) {
        @Suppress("UNCHECKED_CAST")
        write(obj as T)
    }

    abstract suspend fun write(value: T)

    open fun onFinish() {}

    companion object {
        private val sentinel = Any()

        private fun finish(state: QueuedWriter<*>) {
            // Both the sentinel and flow completion call finish, and the compare-and-set lets only
            // the first call proceed.
            if (!state.finished.compareAndSet(false, true)) return
            try {
                state.onFinish()
            } finally {
                state.channel.close()
                state.done.complete(Unit)
            }
        }
    }

    private fun finish() = finish(this)
}
