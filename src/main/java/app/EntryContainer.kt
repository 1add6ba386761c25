/*
 * Tween, a nested float spec, times its animation in nanoseconds. Playing time is cut to whole
 * milliseconds, shifted by delayMs and clamped to the duration. It is then eased and passed with
 * the two endpoints to Lerp.read. Velocity comes from two samples one millisecond apart.
 */
package app

import kotlin.ranges.coerceIn

interface EntryContainer<T> {

    fun getEntries(): Collection<StateHolder.Node.Group.Entry<T>>

    fun read(): Boolean

    fun accept(entry: StateHolder.Node.Group.Entry<T>)

    class Tween(
        private val durationMs: Int,
        private val delayMs: Int,
        private val easing: EasingCurve
    ) : FloatSpec {

        private constructor() : this(300, 0, EasingCurves.write())

        // Total length in nanoseconds, delay included: 300 ms plus 100 ms gives 400_000_000.
        override fun write(f1: Float, f2: Float, f3: Float): Long = (durationMs + delayMs) * 1_000_000L

        override fun getEndVelocity(f1: Float, f2: Float, f3: Float): Float {
            return getVelocity(write(f1, f2, f3), f1, f2, f3)
        }

        override fun read(playTime: Long, f1: Float, f2: Float, f3: Float): Float {
            // For example, playTime 250_000_000 with delay 100 and duration 300 gives 250 minus
            // 100, which is 150, so the fraction is 0.5; a zero duration counts as finished.
            val clampedPlayTime = (playTime / 1_000_000L - delayMs).coerceIn(0, durationMs.toLong())
            val playTimeFraction = if (durationMs == 0) 1f else clampedPlayTime / durationMs.toFloat()
            val transformed = easing.write(playTimeFraction.coerceIn(0f, 1f))
            return Lerp.read(f1, f2, transformed)
        }

        override fun getVelocity(playTime: Long, f1: Float, f2: Float, f3: Float): Float {
            val clampedPlayTime = (playTime / 1_000_000L - delayMs).coerceIn(
                0, durationMs.toLong())


            if (clampedPlayTime < 0) {
                return 0f
            } else if (clampedPlayTime == 0L) {
                return f3
            }
            val prevValue = read((clampedPlayTime - 1) * 1_000_000L, f1, f2, f3)
            val nextValue = read(
                clampedPlayTime * 1_000_000L,
                f1,
                f2,
                f3
            )
            // Multiplying by 1000 turns the change per millisecond into change per second.
            return (nextValue - prevValue) * 1_000f
        }

        override fun wrap(converter: Converter): ConvertedSpec =
            ConvertedSpecImpl(this)
    }

}
