/*
 * On disposal, removes the animation behind a deferred animation from its transition. If the
 * deferred animation has no data or animation yet, nothing is removed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectResult

class DeferredAnimationRemoval<S>(
    private val holder: Transition<S>,
    private val deferredAnimation: androidx.compose.animation.core.Transition<S>.DeferredAnimation<*, *>
): DisposableEffectResult {
    override fun dispose() {
        val animation = deferredAnimation.data?.animation
        if (animation != null) {
            holder.removeAnimation(animation)
        }
    }
}
