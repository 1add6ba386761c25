package o

import androidx.compose.animation.core.Transition

class ResetOnDispose(
    private val holder: Transition<out Any?>
): DisposeHandle {
    /**
     * Runs when rememberTransition's effect leaves composition.
     */
    override fun dispose() {
        holder.reset()
    }
}
