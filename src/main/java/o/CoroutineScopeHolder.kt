/*
 * Functional interface with one method that maps a float step to a float result.
 */
package o

fun interface CoroutineScopeHolder {
    fun animateStep(value: Float): Float
}
