package o

import kotlinx.coroutines.CompletableDeferred

/**
 * Messages an upstream reader ([UpstreamBridge]) sends to the hub that shares one flow among
 * several downstream collectors.
 */
internal class Hub private constructor() {
    sealed class Message<T> {
        sealed class Event<T> : Message<T>() {
            /** A value read from upstream; [delivered] is completed once downstream took it. */
            class Next<T>(val value: T, val delivered: CompletableDeferred<Unit>) : Event<T>()

            /** Upstream failed with [error]. */
            class Error<T>(val error: Throwable) : Event<T>()

            /** The reader [producer] has finished (completed or was cancelled). */
            class Upstream<T>(val producer: UpstreamBridge<T>) : Event<T>()
        }
    }
}
