/*
 * Replays a wrapped duration-based spec forever by folding the overall play time into a position
 * within one iteration. In reverse mode every other iteration runs backwards. Value and velocity
 * both pass through that folding and then go to the wrapped spec. The reported duration is
 * effectively endless.
 */
package o

import androidx.compose.animation.core.RepeatMode

class InfiniteRepeatVectorAnimationSpec<V : AnimationVector>(
    private val sizes: DurationBasedVectorAnimationSpec<V>,
    private val repeatMode: RepeatMode,
    delayMillis: Long
) : VectorAnimationSpec<V> {

    /**
     * One iteration in nanoseconds: the wrapped spec's duration plus its own delay.
     */
    private val duration = (sizes.durationMillis() + sizes.delayMillis()) * 1_000_000L
    /**
     * This offset is added to every play time, so the animation starts part way into its cycle
     * rather than waiting.
     */
    private val startOffsetNanos = delayMillis * 1_000_000L

    // Maps the overall play time onto the current iteration; odd iterations run backwards unless restarting
    private fun repetitionPlayTime(playTime: Long): Long {
        val clampedPlayTime = playTime + startOffsetNanos
        if (clampedPlayTime <= 0) {
            return 0L
        }
        // With a 1 s iteration and no offset, 2.3 s gives 2 iterations, which is even, so the
        // result is 0.3 s. In reverse mode, 1.3 s gives 1 iteration, which is odd, so the result
        // is 2 s - 1.3 s = 0.7 s.
        val numIterations = clampedPlayTime / duration
        return when {
            repeatMode == RepeatMode.Restart || numIterations % 2 == 0L -> clampedPlayTime - numIterations * duration
            else -> (numIterations + 1) * duration - clampedPlayTime
        }
    }

    // Velocity the current iteration starts with; the first iteration keeps the given one
    private fun pickState(
        playTime: Long,
        endVelocity: V,
        initialVelocity: V,
        initialValue: V
    ): V {
        // Past the first iteration, the velocity is the one reached at the end of that iteration,
        // measured at duration minus the offset. This keeps later iterations from reusing the
        // starting velocity.
        return if (playTime + startOffsetNanos > duration) {
            velocityFromNanos(duration - startOffsetNanos, endVelocity, initialVelocity, initialValue)
        } else {
            initialVelocity
        }
    }

    override fun valueFromNanos(
        playTime: Long,
        targetValue: V,
        initialVelocity: V,
        initialValue: V
    ): V {
        return sizes.valueFromNanos(repetitionPlayTime(playTime), targetValue, initialVelocity, pickState(playTime, targetValue, initialValue, initialVelocity))
    }

    override fun velocityFromNanos(
        playTime: Long,
        targetValue: V,
        initialVelocity: V,
        initialValue: V
    ): V {
        return sizes.velocityFromNanos(repetitionPlayTime(playTime), targetValue, initialVelocity, pickState(playTime, targetValue, initialValue, initialVelocity))
    }

    override fun isInfinite(): Boolean = true

    /**
     * Long.MAX_VALUE marks that no finite end exists.
     */
    override fun durationNanos(targetValue: V, initialVelocity: V, initialValue: V): Long = Long.MAX_VALUE
}
