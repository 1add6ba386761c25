package o

import androidx.compose.animation.core.Transition

/**
 * Adds [item] to the child transitions of [holder] and returns a handle that removes it again.
 */
class AddItemLambda(private val holder: Transition<Any?>, private val item: Transition<Any?>): Function1<Any?, Any?> {
    /**
     * Each call adds item again. The returned handle undoes that add.
     */
    override fun invoke(p1: Any?): Any? {
        holder.childTransitions.add(item)
        return TransitionRemoveItem(
            holder,
            item
        )
    }
}
