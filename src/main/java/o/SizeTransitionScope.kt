/*
 * Drives the animation scope held in a State. animateTo and snapTo convert a fraction to a frame
 * and apply it to the current scope. mutate runs a block under that scope's mutator mutex and
 * stores the holder it supplies, which later animateTo calls reuse.
 */
package o

import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.State

class SizeTransitionScope(
    private val holder: State<RunAnimationScope>
) : FractionAnimator, AuthenticationListener {
    /**
     * Starts at a default value until mutate replaces it.
     */
    var coroutineHolder: CoroutineScopeHolder = SlideModifierMeasure.defaultValue()

    override fun animateTo(fraction: Float) {
        holder.write().let {
            it.read(
                coroutineHolder,
                it.frameOf(fraction),
                ScrollFlags.defaultFlags()
            )
        }
    }

    override suspend fun mutate(
        priority: MutatePriority,
        block: suspend AuthenticationListener.() -> Unit
    ) {
        holder.write().mutatorMutex.mutate(priority) {
            coroutineHolder = it
            block()
        }
    }

    override fun snapTo(fraction: Float) {
        holder.write().let {
            it.write(it.frameOf(fraction))
        }
    }

}
