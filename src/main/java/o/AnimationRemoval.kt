package o

class AnimationRemoval<S>(
    private val holder: StateTransition<S>,
    val state: StateTransition<S>.AnimationState<*, *>
): DisposeHandle {
    /**
     * Undoes the add made when rememberAnimation's effect started.
     */
    override fun dispose() {
        holder.animations.remove(state)
    }
}
