package o

/**
 * Gives the saver only the registry's canBeSaved check while saving.
 */
internal class PinnableParentRead(
    private val source: BringIntoViewRequesterHolder,
) : DispatchRequestState {
    override fun canBeSaved(value: Any): Boolean = source.canBeSaved(value)
}
