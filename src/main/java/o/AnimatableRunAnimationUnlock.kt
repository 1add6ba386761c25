/*
 * Waits on the owner for an entry and, on either branch, flags the state and then unlocks its
 * mutex before running any callback. A found entry gets two flags set, and its read value is sent
 * to onHandle.
 */
package o

import kotlin.jvm.internal.Ref
import coil.memory.MemoryCache

/**
 * Returns null only when no entry was found and there is no [onCancelled] callback.
 */
suspend fun runAnimationUnlock(
    owner: AlphaScope,
    state: OffsetDeltaState,
    onHandle: (PackedFloats) -> Unit,
    onCancelled: ((PackedFloats) -> Unit)?,
    entryRef: Ref.ObjectRef<MemoryCache.Key.IconCompatParcelizer>,
): Unit? {
    val wait = owner.awaitEntry()
    if (wait != null) {
        wait.IconCompatParcelizer.RemoteActionCompatParcelizer = true
        wait.IconCompatParcelizer.write = true
        state.cancelled = true
        state.mutex.unlock()
        val handoffSnapshot = PackedFloats.wrap(wait.read)
        onHandle(handoffSnapshot)
        return Unit
    } else {
        state.finished = true
        state.mutex.unlock()

        // wait missing, fallback
        if (onCancelled != null) {
            // Falls back to the value already held in the ref's element, since no awaited entry
            // exists on this branch.
            val cancelSnapshot = PackedFloats.wrap(entryRef.element.read)
            onCancelled(cancelSnapshot)
            return Unit
        }
        return null
    }
}
