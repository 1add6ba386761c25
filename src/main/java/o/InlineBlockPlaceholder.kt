package o

import blocks.BlockElement

/**
 * Stands among an inline block's elements (o.InlineBlock) for inline blocks that are still to come;
 * an update that brings them (one inline block or the list of them) drops it.
 */
internal data class InlineBlockPlaceholder(override val id: String) : BlockElement()
