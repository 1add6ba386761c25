/*
 * Implements a read-only map over an IndexTable and keeps the entry count next to it, so size
 * never walks the table. Every lookup and insert starts from the key's hash code, with a null key
 * hashing to 0, and passes 0 as the final table argument. The key, value and entry views wrap this
 * map rather than copying it. withEntry either returns this same instance or builds a new map from
 * the table that put returns.
 */
package o

/**
 * An immutable map whose entries are held in an [IndexTable]; adding an entry yields a new map.
 */
class ImmutableIndexMap<K, V>(
    @JvmField val indexTable: IndexTable<K, V>,
    private val count: Int,
) : AbstractMap<K, V>(), IndexedStorage<K, V> {

    override fun indexedEntries(): IndexedStorage.IndexedView<MutableMap.MutableEntry<K, V>> =
        IndexedEntrySetView(this)

    override val keys: Set<K>
        get() = KeyCollectionView(this)

    override val size: Int
        get() = count

    override val values: Collection<V>
        get() = ValueView(this)

    override val entries: Set<Map.Entry<K, V>>
        get() = EntrySetView(this)

    override fun containsKey(key: K): Boolean {
        return indexTable.containsKey(key?.hashCode() ?: 0, key, 0)
    }

    override fun get(key: K): V? {
        return indexTable.lookup(key?.hashCode() ?: 0, key, 0)
    }

    fun withEntry(key: K, value: V): ImmutableIndexMap<K, V> {
        // result.index is added to the current size to give the new count, so it holds the number
        // of entries the put added.
        val result = indexTable.put(key?.hashCode() ?: 0, key, value, 0)

        // A null result means the table did not change.
        return if (result == null) {
            this
        } else {
            ImmutableIndexMap(
                indexTable = result.table,
                count = size + result.index,
            )
        }
    }

    companion object {
        /**
         * Every caller receives the one empty instance, cast to its key and value types; this
         * works because the instance holds no entries.
         */
        fun <K, V> empty(): ImmutableIndexMap<K, V> = EMPTY as ImmutableIndexMap<K, V>

        private val EMPTY = ImmutableIndexMap(
            indexTable = IndexTable.empty<Any?, Any?>(),
            count = 0,
        )
    }
}
