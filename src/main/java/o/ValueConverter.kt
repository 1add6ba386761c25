/*
 * A pair of conversion functions between a value type and its vector form.
 */
package o

/**
 * Converts values of type [T] to and from the vector type [V] the animations run on.
 */
interface ValueConverter<T, V> {
    val convertToVector: (T) -> V
    val convertFromVector: (V) -> T
}
