/*
 * Shared singleton callback of type () -> Unit that does nothing.
 */
package o

object EmptyUnitAction : () -> Unit {
    override fun invoke() {
        // No-op.
    }
}
