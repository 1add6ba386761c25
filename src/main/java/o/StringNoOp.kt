/*
 * Two-argument callback that ignores its key and value and does nothing.
 */
package o

object StringNoOp : Function2<String, Any?, Unit> {
    override fun invoke(key: String, value: Any?) {}
}
