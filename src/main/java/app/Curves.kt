/*
 * Holds three shared easing curves: two built once from CubicCurve with fixed arguments, and one
 * identity curve. Each getter returns the same stored instance on every call.
 */
@file:JvmName("Curves")

package app

import androidx.compose.animation.core.Easing as FloatCurve
import o.CubicBezierEasing as CubicCurve

private val standardCurve: FloatCurve = CubicCurve(0.4f, 0.2f)

private val decelerateCurve: FloatCurve = CubicCurve(0f, 0.2f)

private val linearCurve: FloatCurve = LinearCurve

fun standard(): FloatCurve = standardCurve

fun decelerate(): FloatCurve = decelerateCurve

fun linear(): FloatCurve = linearCurve

// identity curve: returns its input unchanged
private object LinearCurve : FloatCurve {
    override fun transform(f: Float): Float = f
}
