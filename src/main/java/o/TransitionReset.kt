/*
 * Resets the held transition when the effect that returned it is disposed.
 */
package o

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectResult

class TransitionReset(private val holder: Transition<out Any?>): DisposableEffectResult {
    override fun dispose() {
        holder.reset()
    }
}
