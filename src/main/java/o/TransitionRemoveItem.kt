/*
 * On disposal, removes a child transition from its parent's list, undoing the add made by
 * AddItemLambda.
 */
package o

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectResult

class TransitionRemoveItem(private val holder: Transition<Any?>, private val item: Transition<Any?>): DisposableEffectResult {
    override fun dispose() {
        holder.childTransitions.remove(item)
    }
}
