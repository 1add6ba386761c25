/*
 * Holds one integer state that starts at 0; only updateState changes it, because the setter is
 * private.
 */
package o

/**
 * Keeps a numeric state; StateUpdateRunnable moves it to 3 when it isn't there yet.
 */
class StateRepository {
    val stateHolder = StateHolder()

    class StateHolder {
        var currentState: Int = 0
            private set

        fun updateState(state: Int) {
            currentState = state
        }
    }
}
