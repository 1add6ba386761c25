/*
 * Supplies a SaverScope whose canBeSaved check is answered entirely by the given saveable state
 * registry.
 */
package o

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.SaverScope

internal class PinnableParentRead(
    private val source: SaveableStateRegistry,
) : SaverScope {
    override fun canBeSaved(value: Any): Boolean = source.canBeSaved(value)
}
