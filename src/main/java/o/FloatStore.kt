/*
 * Stores float arrays in a two-level map, keyed first by any object and then by a string tag, and
 * reads back the first float of a stored array.
 */
package o

class FloatStore {
    var values = HashMap<Any, HashMap<String, FloatArray>>()

    /**
     * Each constant is a position in `styleable`, covering its thirteen entries 0 through 12.
     */
    object Indices {
        const val Index0 = 0
        const val Index1 = 1
        const val Index10 = 10
        const val Index11 = 11
        const val Index12 = 12
        const val Index2 = 2
        const val Index3 = 3
        const val Index4 = 4
        const val Index5 = 5
        const val Index6 = 6
        const val Index7 = 7
        const val Index8 = 8
        const val Index9 = 9
        @JvmField
        val styleable = intArrayOf(16843037, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836)
    }

    /**
     * Returns NaN if the key or tag is absent, or the array is null or empty, else element 0; for
     * example, stored [2f, 5f] gives 2f.
     */
    fun firstFloat(key: Any?, tag: String?): Float {
        if (!this.values.containsKey(key)) {
            return Float.NaN
        }
        val hashMap = this.values[key]
        if (hashMap != null && hashMap.containsKey(tag)) {
            val value = hashMap[tag]
            if (value == null) {
                return Float.NaN
            }
            if (value.size > 0) {
                return value[0]
            }
        }
        return Float.NaN
    }
}
