/*
 * Each component goes to the wrapped spec one index at a time. Each vector result comes back in a
 * cached scratch vector that the next call to the same method overwrites, so callers must copy any
 * result they keep. durationNanos and velocityAt share one scratch, so whichever runs first fixes
 * its size for both. Loops run over the scratch size, not the argument sizes, so arguments need at
 * least that many components.
 */
package o

/**
 * Applies a [FloatDecaySpec] to every component of a [FloatVector]. Each method keeps one result
 * vector, created on first use from its first vector argument and reused afterwards.
 */
@Suppress("UNCHECKED_CAST")
private class FloatVectorDecaySpec<V : FloatVector>(private val joiner: FloatDecaySpec) : VectorDecaySpec<V> {

    private var lerpScratch: V? = null
    private var scratch: V? = null
    private var addScratch: V? = null

    /**
     * Threshold is always zero, whatever the wrapped spec uses.
     */
    override fun threshold() = 0f

    override fun valueAt(
        durationNanos: Long,
        initialValue: V,
        targetValue: V
    ): V {
        if (lerpScratch == null) {
            lerpScratch = initialValue.newVector() as V
        }
        val lerpScratch = lerpScratch!!
        // The scratch was sized from the first initialValue seen and is never resized for later
        // vectors.
        val size = lerpScratch.size()
        for (idx in 0 until size) {
            lerpScratch.set(
                idx,
                joiner.floatValueAt(
                    durationNanos,
                    initialValue.get(idx),
                    targetValue.get(idx)
                )
            )
        }
        return lerpScratch
    }

    override fun durationNanos(
        initialValue: V,
        targetValue: V
    ): Long {
        if (scratch == null) {
            scratch = initialValue.newVector() as V
        }
        val scratch = scratch!!
        val size = scratch.size()
        // Starting from zero yields the longest per-component duration, e.g. 100 and 250 give 250,
        // and zero components return 0.
        var maxValue = 0L
        for (idx in 0 until size) {
            initialValue.get(idx)
            maxValue = maxOf(maxValue, joiner.floatDurationNanos(targetValue.get(idx)))
        }
        return maxValue
    }

    override fun velocityAt(
        playTimeNanos: Long,
        initialVelocity: V,
        initialValue: V
    ): V {
        if (scratch == null) {
            scratch = initialVelocity.newVector() as V
        }
        val scratch = scratch!!
        val size = scratch.size()
        for (idx in 0 until size) {
            initialVelocity.get(idx)
            scratch.set(
                idx,
                joiner.floatVelocityAt(
                    playTimeNanos,
                    initialValue.get(idx)
                )
            )
        }
        return scratch
    }

    override fun targetValue(initialValue: V, targetValue: V): V {
        if (addScratch == null) {
            addScratch = initialValue.newVector() as V
        }
        val addScratch = addScratch!!
        val size = addScratch.size()
        for (idx in 0 until size) {
            addScratch.set(
                idx,
                joiner.floatTargetValue(
                    initialValue.get(idx),
                    targetValue.get(idx)
                )
            )
        }
        return addScratch
    }
}
