/*
 * Holds the value, which may be null, and hands it back unchanged.
 */
package o

/** A [ValueHolder] that always returns the value it was made with. */
class ConstantValueHolder(private val value: Any?) : ValueHolder() {
    override fun get(): Any? = value
}
