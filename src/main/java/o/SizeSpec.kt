/*
 * Subclasses pass a flag and their size values to the constructor, and both are public JVM fields
 * that Java callers can read directly.
 */
package o

/**
 * A size table entry: the flag and the values are fixed by each subclass's constructor;
 * [resolveValue] maps an index to a size and [getDefaultValue] is used when no index applies.
 */
abstract class SizeSpec(@JvmField val flag: Boolean, vararg values: Int) {
    @JvmField
    val values: IntArray = values

    abstract fun resolveValue(index: Int): Int

    abstract fun getDefaultValue(): Int
}
