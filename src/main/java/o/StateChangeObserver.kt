/*
 * Ignores each value it receives and re-runs StateHolder.update on its state.
 */
package o

class StateChangeObserver(private val state: StateHolder) : ResultListener<Any?> {
    override fun onChanged(value: Any?) = StateHolder.update(state)
}
