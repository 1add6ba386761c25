package o

/**
 * Disposing unregisters the provider entry, so the key stops being saved.
 */
class PinnableParentEffect(
    private val delegate: BringIntoViewRequesterHolder.RemoteActionHolder,
) : DisposeHandle {
    override fun dispose() {
        delegate.unregister()
    }
}
