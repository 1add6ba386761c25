/*
 * Singleton zero-argument function that always returns the fixed integer 30.
 */
package o

object ConstantLambda30 : Function0<Int> {
    override fun invoke(): Int {
        return 30
    }
}
