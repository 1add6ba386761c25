package o

import com.prirero.android.models.block.BlockInfo

/**
 * Stores [output] in the state of [started].
 */
internal suspend fun applyBlockList(started: BlockPageLoader, output: List<BlockInfo<*, *>>) {
    // The current state is read right before the update, so only output changes.
    BlockPageLoader.updateState(
        started,
        started.currentState().copy(output = output),
    )
}
