/*
 * Describes a finite animation spec by wrapping a ChannelSpec: the constructor picks the channel
 * set, and every value, velocity, final-velocity and duration query is forwarded unchanged to that
 * delegate.
 */
package core

class DelegatingVectorSpec<V : Vectors.Base> private constructor(
    private val primaryFactor: Float,
    private val secondaryFactor: Float,
    channels: Channels
) :
    VectorSpec<V> {
    private val delegate: ChannelSpec<V> = ChannelSpec(channels)

    /**
     * A non-null state yields per-component channels built from that state and both factors, while
     * null falls back to one uniform channel set.
     */
    constructor(primaryFactor: Float, secondaryFactor: Float, state: V?) : this(
        primaryFactor,
        secondaryFactor,
        if (state != null) ChannelSets.PerComponent(
            state,
            primaryFactor,
            secondaryFactor
        ) else ChannelSets.Uniform(primaryFactor, secondaryFactor)
    )


    override fun valueAt(
        time: Long, start: V, end: V, velocity: V
    ): V {
        return delegate.valueAt(time, start, end, velocity)
    }

    /**
     * Reports the spec as finite, whichever channel set was chosen.
     */
    override fun isEndless(): Boolean {
        return false
    }

    override fun velocityAt(
        time: Long, start: V, end: V, velocity: V
    ): V {
        return delegate.velocityAt(time, start, end, velocity)
    }

    override fun finalVelocity(start: V, end: V, velocity: V): V {
        return delegate.finalVelocity(start, end, velocity)
    }

    override fun durationOf(start: V, end: V, velocity: V): Long {
        return delegate.durationOf(start, end, velocity)
    }
}
