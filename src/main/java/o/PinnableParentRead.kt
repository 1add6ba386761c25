package o

import androidx.compose.runtime.saveable.SaveableStateRegistry

/**
 * Gives the saver only the registry's canBeSaved check while saving.
 */
internal class PinnableParentRead(
    private val source: SaveableStateRegistry,
) : DispatchRequestState {
    override fun canBeSaved(value: Any): Boolean = source.canBeSaved(value)
}
