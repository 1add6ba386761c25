/*
 * Wraps a no-argument callback so that invoking this object runs it.
 */
package o

class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
