/*
 * Disposal handle that removes an animation state from its transition, undoing the add made in
 * rememberAnimation's effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectResult

class AnimationRemoval<S>(
    private val holder: Transition<S>,
    val state: androidx.compose.animation.core.Transition<S>.TransitionAnimationState<*, *>
): DisposableEffectResult {
    override fun dispose() {
        holder.removeAnimation(state)
    }
}
