/*
 * Abstract shape of a feed block whose changes each return a block. Element changes go through
 * addElement, removeElement and updateElement by element id. update replaces the content and
 * actions from raw values and is given the ObjectMapper to read them.
 */
package blocks

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * A block of the feed as its elements (author, text, media, actions, replies) with the block's
 * theme. The feed's live notifications change it: an element added ("blocks:insert" aimed at the
 * block), removed ("blocks:remove") or updated ("blocks:update"), and the block's own content and
 * actions replaced ([update]). Each change returns the changed block; the block itself stays as it
 * is.
 */
abstract class FeedBlock(id: String, data: Sequence<BlockElement>, theme: JsonNode) {
    /**
     * Callers read the id, elements and theme through these properties, which a subclass supplies.
     */
    abstract val id: String
    abstract val data: Sequence<BlockElement>
    abstract val theme: JsonNode

    /** Adds [value] (an inline block) as the element [elementId], unless the block holds it already. */
    abstract fun addElement(elementId: String, value: Any): FeedBlock

    /** Rebuilds the block's elements from a new content and actions when [blockId] is this block's. */
    abstract fun update(blockId: String, rawContent: Any?, rawActions: Any?, objectMapper: ObjectMapper): FeedBlock

    /** Drops the element [elementId] (or the part of an element that holds it). */
    abstract fun removeElement(elementId: String): FeedBlock

    /** Hands [value] to the element that holds [elementId]. */
    abstract fun updateElement(elementId: String, value: Any): FeedBlock
}
