/*
 * Evaluates (intercept + slope·t)·e^(rate·t) + offset. For example, intercept 1, slope 2, rate 0,
 * offset 3 and t = 4 give (1 + 8)·1 + 3 = 12.
 */
package o

import kotlin.jvm.internal.Lambda

class GrowthCurveA(
    private val intercept: Double,
    private val slope: Double,
    private val rate: Double,
    private val offset: Double
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? {
        val doubleValue = (t as Number).toDouble()
        return (intercept + (slope * doubleValue)) * Math.exp(rate * doubleValue) + offset
    }
}
