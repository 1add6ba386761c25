package o

@JvmField
val emptyIntArray: IntArray = intArrayOf()

@JvmField
val emptyObjectArray: Array<Any> = arrayOf<Any>()

// Searches the first `size` elements; returns the index of `value`, or the inverted insertion point.
fun IntArray.binarySearch(size: Int, value: Int): Int {
    var low: Int
    var high: Int
    var middleValue: Int
    var index: Int
    low = 0
    high = size - 1
    while (low <= high) {
        // Unsigned shift keeps the midpoint correct even if low + high overflows Int.
        index = (low + high).ushr(1)
        middleValue = get(index)
        if (middleValue < value) low = index + 1
        else if (middleValue > value) high = index - 1
        else return index
    }
    // Inverted insertion point is always negative; for example, insertion at 2 returns -3, and
    // callers recover it with inv().
    return low.inv()
}
