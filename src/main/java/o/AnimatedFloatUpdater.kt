package o

/**
 * Writes the value straight to the holder; it suspends only if update suspends.
 */
internal suspend fun AnimatedFloatUpdater(value: Float, state: MutableFlagHolder<Float>) {
    state.update(value)
}
