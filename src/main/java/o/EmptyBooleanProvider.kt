/*
 * Returns a fresh common.stateOf state, built from false and null, on each invocation.
 */
package o

object EmptyBooleanProvider : () -> Any? {
    override fun invoke(): Any? = common.stateOf<Boolean>(false, null)
}
