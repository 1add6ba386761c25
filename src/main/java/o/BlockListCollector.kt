package o

import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted block list into the loader state, appending to the current blocks
 * when [append] is set, and stores the next page.
 */
internal class BlockListCollector(
    private val started: BlockPageLoader,
    private val append: Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a list throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val list = value as List<BlockInfo<*, *>>

        // Loaded is marked before mapping, so it stays set even if mapping throws.
        started.loaded.set(true)

        val decorated = list.map {
            CarouselCardMapper.map(
                it,
                BlockPageLoader.settings(started).mappingOptions(),
                BlockPageLoader.mappingContext(started),
            )
        }

        val rum = if (append) {
            val previous = started.currentState()
            // Previous blocks come first and new ones are appended, keeping page order.
            val blocks = (previous.block.orEmpty() + decorated).toMutableList()
            previous.copy(block = blocks, error = null, isLoading = false, isRefreshing = false)
        } else {
            // Without append, the new page replaces all blocks.
            started.currentState().copy(block = decorated, error = null, isLoading = false, isRefreshing = false)
        }

        // Only the first config block is used; null is passed when the page has none.
        BlockPageLoader.updateState(started, rum.withConfig(list.firstOrNull { it.blockType.equals(BlockType.CONFIG) }))

        // The next page is taken from the last block that is not a config block.
        BlockPageLoader.setNextPage(
            started,
            list.lastOrNull { !it.blockType.equals(BlockType.CONFIG) }?.nextPage,
        )
    }
}
