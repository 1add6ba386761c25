/*
 * A single-method callback for values of one type, so a Kotlin lambda can stand in for it.
 */
package o

/** Receives each new value of type T. */
fun interface ValueListener<T> {
    fun accept(value: T)
}
