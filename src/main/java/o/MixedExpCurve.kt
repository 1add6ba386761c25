/*
 * Evaluates weight·e^(rateA·t) + weightB·e^(rateB·t) + offset for a numeric t. At t = 0 both
 * exponentials are 1, so the result is weight + weightB + offset.
 */
package o

import kotlin.jvm.internal.Lambda

class MixedExpCurve(
    private val weight: Double,
    private val rateA: Double,
    private val weightB: Double,
    private val rateB: Double,
    private val offset: Double
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? {
        // A null or non-Number argument makes this cast throw.
        val doubleValue = (t as Number).toDouble()
        return (weight * Math.exp(rateA * doubleValue)) + (weightB * Math.exp(rateB * doubleValue)) + offset
    }
}
