/*
 * Plays a vector animation spec from a starting value toward a target vector and reports the value
 * and velocity at a given play time. Construction converts the start to a vector and caches the
 * end value, duration and end velocity. At or past the duration, getValue and getVelocityVector
 * return those cached results; before it they ask the spec.
 */
package o

internal class FiniteAnimation<T, V : AnimationVector> private constructor(
    private val spec: AnimationSpec<V>,
    override val converter: TwoWayConverter<T, V>,
    private val initialValue: T,
    state: V,
) : Animation<T, V> {
    private val initialVector: V

    private val targetVector: V

    override val endValue: T

    override val durationNanos: Long

    private val endVelocity: V

    /**
     * Lets callers pass a provider, which builds the spec from this converter.
     */
    internal constructor(
        factory: AnimationSpecProvider<T>,
        converter: TwoWayConverter<T, V>,
        initialValue: T,
        state: V
    ) : this(factory.specFor(converter), converter, initialValue, state)

    override val finished: Boolean = false

    override fun isFinishedAt(playTimeNanos: Long) = playTimeNanos >= durationNanos

    override fun getValue(playTimeNanos: Long): T {
        return if (playTimeNanos >= durationNanos) {
            endValue
        } else {
            converter.convertFromVector(
                spec.getValue(
                    playTimeNanos,
                    initialVector,
                    targetVector
                )
            )
        }
    }

    override fun getVelocityVector(playTimeNanos: Long): V =
        if (playTimeNanos >= durationNanos) {
            endVelocity
        } else {
            spec.getVelocity(playTimeNanos, initialVector, targetVector)
        }

    init {
        initialVector = converter.convertToVector(initialValue)
        targetVector = state.copy()
        endValue = converter.convertFromVector(
            spec.getTargetValue(initialVector, state)
        )

        // The duration is computed before the end velocity because the velocity is sampled at that
        // time.
        durationNanos = spec.getDurationNanos(initialVector, state)
        // The copy keeps the clamping below from writing into the vector the spec returned. Each
        // component is limited to plus or minus the spec's max velocity.
        endVelocity = spec.getVelocity(durationNanos, initialVector, state).copy()
        for (i in 0 until endVelocity.size) {
            endVelocity[i] = endVelocity[i].coerceIn(
                -spec.getMaxVelocity(),
                spec.getMaxVelocity()
            )
        }
    }
}
