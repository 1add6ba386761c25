package o

class TransitionRemoveItem(private val holder: StateTransition<Any?>, private val item: StateTransition<Any?>): DisposeHandle {
    override fun dispose() {
        // Removes only item. The holder's other child transitions remain.
        holder.childTransitions.remove(item)
    }
}
