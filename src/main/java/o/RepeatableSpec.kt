/*
 * Wraps a duration-based animation spec with repeat settings and produces its vectorized form when
 * asked for it.
 */
package o

import androidx.compose.animation.core.RepeatMode

/**
 * Animation spec that repeats [animation] using [repeatMode] and [startDelay].
 */
class RepeatableSpec<T> internal constructor(
    private val animation: DurationBasedAnimationSpec<T>,
    private val repeatMode: RepeatMode,
    private val startDelay: Long
) : SpecProvider<T> {
    /**
     * The inner animation is vectorized with the same converter first, and the result is then
     * wrapped with the stored mode and delay.
     */
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedSpec<V> =
        VectorizedRepeatableSpec(animation.vectorize(converter), repeatMode, startDelay)

    /**
     * The type argument is erased at runtime, so only the three stored values decide equality, and
     * hashCode folds in the same three.
     */
    override fun equals(other: Any?): Boolean {
        return other is RepeatableSpec<*> &&
            other.animation == animation &&
            other.repeatMode == repeatMode &&
            other.startDelay == startDelay
    }

    override fun hashCode(): Int {
        var result = animation.hashCode()
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + startDelay.hashCode()
        return result
    }
}
