/*
 * Holds one fixed key-value pair whose equals and hashCode follow the Map.Entry contract. It
 * therefore equals any Map.Entry with an equal key and value, whatever its class.
 */
package o

open class ReadOnlyEntry<K, V>(
    override val key: K,
    override val value: V,
) : Map.Entry<K, V> {

    override fun hashCode(): Int {
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val otherEntry = other as? Map.Entry<*, *>
        return otherEntry != null && otherEntry.key == key && otherEntry.value == value
    }

    override fun toString() = "$key=$value"

}
