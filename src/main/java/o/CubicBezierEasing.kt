/*
 * Eases progress along a cubic Bezier curve from (0,0) to (1,1) with control points (x1, 0) and
 * (x2, 1). transform finds the curve parameter whose x matches the input and returns that point's
 * y. Equality and hashing cover all four coordinates.
 */
package o

import kotlin.math.abs

class CubicBezierEasing(
    private val x1: Float,
    private val x2: Float,
) : androidx.compose.animation.core.Easing {

    /**
     * The y control points are fixed, so only x1 and x2 change the curve's shape.
     */
    private val y1: Float = 0.0f
    private val y2: Float = 1.0f

    private fun Y(t: Float): Float {
        return y1 * 3 * (1 - t) * (1 - t) * t + y2 * 3 * (1 - t) * t * t + t * t * t
    }

    private fun X(t: Float): Float {
        return x1 * 3 * (1 - t) * (1 - t) * t + x2 * 3 * (1 - t) * t * t + t * t * t
    }

    override fun transform(value: Float): Float {
        // Only values strictly inside (0, 1) are eased; NaN and the rest pass through.
        if (!(value > 0 && value < 1)) return value
        var start = 0.0f
        var end = 1.0f

        // Bisects t over [0, 1] until X(t) is within 0.001 of value. With x1 = x2 = 0.5 and value
        // 0.5, X(0.5) = 0.5 on the first try, so Y(0.5) = 0.5 is returned.
        while (true) {
            val middle = (start + end) / 2
            val xEstimate = X(middle)
            if (abs(value - xEstimate) < 0.001f) {
                return Y(middle)
            }
            if (xEstimate < value) {
                start = middle
            } else {
                end = middle
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CubicBezierEasing) return false
        return this.x1 == other.x1 && this.y1 == other.y1 && this.x2 == other.x2 && this.y2 == other.y2
    }

    override fun hashCode(): Int {
        var result = x1.hashCode()
        result = 31 * result + y1.hashCode()
        result = 31 * result + x2.hashCode()
        result = 31 * result + y2.hashCode()
        return result
    }
}
