/*
 * Unregisters the wrapped saveable-state entry when the disposable effect that returned it is
 * disposed.
 */
package o

import androidx.compose.runtime.DisposableEffectResult

class PinnableParentEffect(
    private val delegate: androidx.compose.runtime.saveable.SaveableStateRegistry.Entry,
) : DisposableEffectResult {
    override fun dispose() {
        delegate.unregister()
    }
}
