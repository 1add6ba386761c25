/*
 * Provides one shared no-argument function object whose invocation does nothing.
 */
package o

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
