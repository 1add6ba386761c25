/*
 * Implements LazyItemProvider over one derived BorderResult state. Header indexes and intervals
 * are read from that state on each access. Content, count, keys, content types and the key map go
 * through a RoundRectBorder built once from the same state.
 */
package o

import androidx.compose.runtime.Composable

/**
 * [LazyItemProvider] that delegates item content to [itemContent] and reads the rest from [state].
 */
class LazyItemProviderImpl internal constructor(
    private val state: MessageListHolder<BorderResult>
) : LazyItemProvider {
    private val itemContent: ItemsContent = RoundRectBorder(state)

    override val headerIndexes: List<Int>
        get() = state.get().headerIndexes

    override val intervals: OverscrollLayer
        get() = state.get().intervals

    @Composable
    override fun Item(index: Int) {
        itemContent.Content(index)
    }

    override val itemCount: Int get() = itemContent.itemCount
    override fun getKey(index: Int): Any = itemContent.getKey(index)
    override fun getContentType(index: Int): Any? = itemContent.getContentType(index)

    override val keyToIndexMap: Map<Any, Int>
        get() = itemContent.keyToIndexMap
}
