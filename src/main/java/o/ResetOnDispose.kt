package o

class ResetOnDispose(
    private val holder: StateTransition<out Any?>
): DisposeHandle {
    /**
     * Runs when rememberTransition's effect leaves composition.
     */
    override fun dispose() {
        holder.reset()
    }
}
