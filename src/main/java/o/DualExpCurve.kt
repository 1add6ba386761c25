/*
 * Evaluates, as a one-argument function of t, the derivative of weight1·e^(rate1·t) +
 * weight2·e^(rate2·t).
 */
package o

import kotlin.jvm.internal.Lambda

class DualExpCurve(
    private val weight1: Double,
    private val rate1: Double,
    private val weight2: Double,
    private val rate2: Double
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? {
        // Any argument that is not a Number, null included, makes this cast throw.
        val doubleValue = (t as Number).toDouble()
        return (weight1 * rate1 * Math.exp(rate1 * doubleValue)) + (weight2 * rate2 * Math.exp(rate2 * doubleValue))
    }
}
