@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.animation.core.Transition

class AnimationRemoval<S>(
    private val holder: Transition<S>,
    val state: androidx.compose.animation.core.Transition<S>.TransitionAnimationState<*, *>
): DisposeHandle {
    /**
     * Undoes the add made when rememberAnimation's effect started.
     */
    override fun dispose() {
        holder.removeAnimation(state)
    }
}
