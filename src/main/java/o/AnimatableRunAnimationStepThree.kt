/*
 * Wraps the entry's read value as PackedFloats and suspends on handoff with it and the state.
 */
package o

import coil.memory.MemoryCache

suspend fun runAnimationStepThree(
    handoff: suspend (MeasureState, PackedFloats) -> Unit,
    state: OffsetDeltaState,
    entryRef: MemoryCache.Key.IconCompatParcelizer,
) {
    val handoffSnapshot = PackedFloats.wrap(entryRef.read)
    handoff(state, handoffSnapshot)
}
