package o

/**
 * Disposing unregisters the provider entry, so the key stops being saved.
 */
class PinnableParentEffect(
    private val delegate: androidx.compose.runtime.saveable.SaveableStateRegistry.Entry,
) : DisposeHandle {
    override fun dispose() {
        delegate.unregister()
    }
}
