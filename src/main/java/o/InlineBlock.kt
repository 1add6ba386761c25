/*
 * Holds a sequence of child feed components and passes matching, removal and updates down to them.
 * Each change builds a new list from the sequence and wraps it in a new InlineBlock through
 * copyWith. update picks one of three paths from the runtime type of its argument: a map with a
 * label goes to one matching child, a single InlineBlockInfo swaps out the placeholders, and
 * anything else replaces the nested inline blocks.
 */
package o

import blocks.BlockElement as FeedComponent
import blocks.CommentElementMapper
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.InlineBlockInfo

internal data class InlineBlock(
    val data: Sequence<FeedComponent>,
    override val id: String,
    private val action: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean,
    val authorId: String?

) : FeedComponent() {

    override fun componentId(): String {
        return id
    }

    override fun componentAction(): AppScriptInfo? {
        return action
    }

    /**
     * Children are checked only when the match from super fails.
     */
    override fun matches(componentName: String): Boolean {
        return super.matches(componentName) ||
                data.any { it.matches(componentName) }
    }

    override fun remove(componentName: String): FeedComponent? {
        if (this.id == componentName) {
            return null
        }

        // Only the first matching child is handled; if its own remove returns null, filterNotNull
        // drops it, so children [a, b, c] with b removed become [a, c].
        val componentIndex = data.indexOfFirst { it.matches(componentName) }
        if (componentIndex >= 0) {
            val component = data.elementAt(componentIndex)
            val updatedComponent = component
                .remove(componentName)
            val dataList: MutableList<FeedComponent?> = data.toMutableList()
            dataList[componentIndex] = updatedComponent
            return copyWith(dataList.filterNotNull().asSequence())
        }

        // Reached when this id and no child match, so super decides the result.
        return super.remove(componentName)
    }

    override fun update(updates: Any, targetComponent: String): FeedComponent {
        // If no child matches, an unchanged copy is still returned.
        if (updates is Map<*, *> && updates["label"] != null) {
            val dataList = data.toMutableList()
            val component = dataList.find { it.matches(targetComponent) }
            if (component != null) {
                val index = dataList.indexOf(component)
                val updatedComponent = component.update(updates, targetComponent)
                dataList[index] = updatedComponent
            }
            return copyWith(dataList.asSequence())
        }

        if (updates is InlineBlockInfo) {
            // we received a new InlineBlockInfo object so we are just dropping the previous one entirely
            val dataList = data.toMutableList()
            // The mapped block is appended after the remaining children, and nothing is added when
            // the mapper returns null.
            dataList.removeAll { it is InlineBlockPlaceholder }
            CommentElementMapper.fromInlineBlock(updates, shouldShowUserInitials, updates.authorId)?.let { dataList.add(it) }
            return copyWith(dataList.asSequence())
        }

        // anything else is read as a list of InlineBlockInfo that replaces all existing inline blocks
        val newData = try {
            // Any conversion failure yields an empty list, so the placeholders and inline blocks
            // below are still removed with nothing added in their place.
            ObjectMapperProvider
                .objectMapper()
                .convertValue(updates, object : TypeReference<List<InlineBlockInfo>>() { })
        } catch (e: Throwable) {
            null
        } ?: emptyList()

        val dataList = data.toMutableList()
        dataList.removeAll { it is InlineBlockPlaceholder }
        // Other child types keep their order, and the new blocks follow them.
        dataList.removeAll { it is InlineBlock }
        // Each CommentElementMapper.fromInlineBlock result that is null is skipped, so an unmappable entry just
        // drops out of the new list.
        dataList.addAll(newData.mapNotNull { CommentElementMapper.fromInlineBlock(it, shouldShowUserInitials, it.authorId) })
        return copyWith(dataList.asSequence())
    }

    /**
     * Every field except data carries over unchanged.
     */
    private fun copyWith(data: Sequence<FeedComponent>) = InlineBlock(
        data = data,
        action = action,
        id = id,
        shouldShowUserInitials = shouldShowUserInitials,
        authorId = authorId
    )
}
