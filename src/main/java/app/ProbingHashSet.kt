package app

class ProbingHashSet<T> private constructor(b: Byte) {
    constructor() : this(0)

    @JvmField
    val loadFactor = 0.75f

    @JvmField
    var table: Array<T?> = arrayOfNulls<Any>((1 shl (32 - Integer.numberOfLeadingZeros(15)))) as Array<T?>

    @JvmField
    var threshold = (table.size * loadFactor).toInt()

    @JvmField
    var mask = table.size - 1

    @JvmField
    var size: Int = 0

    /**
     * Removes the entry at `index` in `entries` and moves later entries of the same
     * probe chain back so that they stay reachable.
     * @return always true
     */
    fun shiftDelete(index: Int, entries: Array<T?>, mask: Int): Boolean {
        var index = index
        // Size drops first because the removal always succeeds.
        size--
        while (true) {
            var next = index + 1
            while (true) {
                // Wraps the probe past the table end back to slot 0.
                next = next and mask
                val o = entries[next]
                if (o == null) {
                    entries[index] = null
                    return true
                }
                // Fibonacci hashing spreads the hash code before masking.
                val hash = o.hashCode() * -1640531527
                val slot = (hash xor (hash ushr 16)) and mask
                // The entry at next may fill the hole only if its home slot does not lie
                // cyclically within (index, next].
                val move = if (index <= next) {
                    index >= slot || slot > next
                } else {
                    index >= slot && slot > next
                }
                if (move) {
                    entries[index] = o
                    index = next
                    break
                }
                next++
            }
        }
    }
}
