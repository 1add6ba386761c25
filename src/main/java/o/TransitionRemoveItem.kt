package o

import androidx.compose.animation.core.Transition

class TransitionRemoveItem(private val holder: Transition<Any?>, private val item: Transition<Any?>): DisposeHandle {
    override fun dispose() {
        // Removes only item. The holder's other child transitions remain.
        holder.childTransitions.remove(item)
    }
}
