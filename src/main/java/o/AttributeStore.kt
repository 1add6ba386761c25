/*
 * Defines a key-value store in which a key's type parameter fixes the type of its value, so reads
 * need no casts.
 */
package o

/** Values stored by typed keys; a key of type T only ever holds a T. */
interface AttributeStore {
    /** The value stored under [key], or null when absent. */
    fun <T> get(key: AttributeKey<T>): T?

    /** The value stored under [key], or [defaultValue] when absent. */
    fun <T> getOrDefault(key: AttributeKey<T>, defaultValue: T): T

    /** Stores [value] under [key]; null removes the entry. */
    fun <T> set(key: AttributeKey<T>, value: T?)
}

/** A typed key of an [AttributeStore]; keys are compared by identity. */
class AttributeKey<T>(private val name: String) {
    /**
     * The name is only used for display; two keys with the same name are still different keys,
     * because equals is not overridden.
     */
    override fun toString(): String = name
}
