package buffer

/**
 * Carries one BufferProvider.State, fixed at construction.
 */
internal class StateChangeEvent : StateEvent {
    private val state: BufferProvider.State

    constructor(state: BufferProvider.State) {
        this.state = state
    }

    /**
     * Returns that same stored state on every call.
     */
    override fun write(): BufferProvider.State {
        return state
    }
}
