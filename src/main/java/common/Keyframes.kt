/*
 * Holds an optional resource, a count and a payload, and nests two Sampler implementations that
 * map an index to a FloatAnimationSpec: one fixed and one precomputed from a FloatVector. A
 * companion helper scales a time before handing it to a VectorSpec.
 */
package common

import androidx.compose.animation.core.FloatAnimationSpec

class Keyframes {
    private var resource: Resource? = null
    var count: Int = 0
    var payload: Any? = null

    constructor()

    /**
     * Payload gets a new object here, while the no-argument constructor leaves it null.
     */
    internal constructor(resource: Resource) {
        payload = Any()
        this.resource = resource
        count = 0
    }

    // Returns the same point for every index
    class Constant internal constructor(val first: Float, val second: Float) : Sampler {

        private val point = FloatPoint(first, second)

        override fun pointAt(index: Int): FloatAnimationSpec {
            return point
        }

    }

    // Builds one point per component of the vector
    class Sampled internal constructor(private val stream: FloatVector, val first: Float, val second: Float) : Sampler {

        /**
         * Built once at construction, so pointAt with an index outside 0 until size throws
         * IndexOutOfBoundsException.
         */
        private val points = (0 until stream.size())
                .map { FloatPoint(first, second, stream.valueAt(it)) }

        override fun pointAt(index: Int): FloatAnimationSpec {
            return points[index]
        }
    }

    companion object {

        @JvmStatic
        fun <V : FloatVector> scaled(size: VectorSpec<V>, seconds: Long, from: V, to: V, extra: V): V {
            // Multiplies by 1000000 with no overflow check, so 3 becomes 3000000.
            return size.valueFor(seconds * 1000000, from, to, extra)
        }
    }

}
