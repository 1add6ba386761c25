package o

import androidx.compose.animation.core.Transition

class TransitionReset(private val holder: Transition<out Any?>): DisposeHandle {
    /**
     * Disposing only resets holder and has no other effect.
     */
    override fun dispose() {
        holder.reset()
    }
}
