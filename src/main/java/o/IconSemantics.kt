/*
 * Declares Int-to-Int offset lookups plus an untyped, nullable source accessor.
 */
package o

public interface IconSemantics {
    public fun previous(offset: Int): Int

    public fun next(offset: Int): Int

    public fun getSource(): Any?

    public fun startOf(offset: Int): Int

    public fun endOf(offset: Int): Int
}
