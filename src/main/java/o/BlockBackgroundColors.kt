/*
 * Maps a block type to its background color as a one-entry map keyed "background". Types other
 * than the five listed get an empty map.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.block.BlockType

object BlockBackgroundColors {

    fun colorsFor(type: BlockType): Map<String, ContrastModeColor> {
        val edit =
            when (type) {
                BlockType.TEXT -> "background" to ContrastModeColor.Background3
                BlockType.LIST_HEADER -> "background" to ContrastModeColor.Background3
                BlockType.EDIT_TEXT -> "background" to ContrastModeColor.Background4
                BlockType.FEED_INLINE -> "background" to ContrastModeColor.Background1
                BlockType.SELECT -> "background" to ContrastModeColor.Background3
                else -> null
            }
        // mapOf(edit) builds a single-pair map, and the null branch falls back to emptyMap(), so
        // callers never receive null.
        return edit?.let { mapOf(edit) } ?: emptyMap()
    }
}
