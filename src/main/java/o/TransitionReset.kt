package o

class TransitionReset(private val holder: StateTransition<out Any?>): DisposeHandle {
    /**
     * Disposing only resets holder and has no other effect.
     */
    override fun dispose() {
        holder.reset()
    }
}
