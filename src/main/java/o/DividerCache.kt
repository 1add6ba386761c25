/*
 * Caches divider entries by `EntryKey` in a `LinkedHashMap`, so iteration follows insertion order.
 */
package o

class DividerCache {
    val entries: MutableMap<EntryKey, Entry> = LinkedHashMap()

    class Entry private constructor(val start: Long, val end: Long, val flag: Boolean, private val index: Int) {
        constructor(start: Long, end: Long, flag: Boolean, index: Int, marker: Byte) : this(start, end, flag, index)
    }
}
