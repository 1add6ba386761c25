/*
 * Evaluates the derivative of (scale·t + base)·e^(rate·t), which expands to (scale·(1 + rate·t) +
 * base·rate)·e^(rate·t).
 */
package o

import kotlin.jvm.internal.Lambda

class GrowthCurveB(
    private val scale: Double,
    private val rate: Double,
    private val base: Double
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? {
        val doubleValue = (t as Number).toDouble()
        // The product is the same in either order, so doubleValue·d equals rate·t.
        val d = rate
        return (scale * (1.0 + (doubleValue * d)) + (base * d)) * Math.exp(doubleValue * d)
    }
}
