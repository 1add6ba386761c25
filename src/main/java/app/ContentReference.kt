/*
 * Holds one piece of content together with its parameter, composition, slot store, group marker,
 * pending scope instances and locals map, all exposed as plain JVM fields. It also nests a
 * list-backed binary max-heap of ints. `add` appends a value and sifts it up. `takeMax` moves the
 * last entry to the root and sifts it down, and repeats this while the root still equals the value
 * being removed.
 */
package app

public class ContentReference(
    @JvmField
    public val content: ContentBlock<Any?>,
    @JvmField
    public val parameter: Any?,
    @JvmField
    public val composition: CompositionHost,
    @JvmField
    public val slots: SlotStore,
    @JvmField
    public val marker: SlotLayout.Group.Marker,
    @JvmField
    public val pendingScopes: List<Pair<ScopeHandle, ScopeInstances<Any?>>>,
    @JvmField
    public val locals: LocalsMap<LocalValue<Any?>, ValueHolder<Any?>>,
) {

    /** Max-heap of ints; a value equal to the first or last entry is not added again. */
    public class IntMaxHeap private constructor(values: MutableList<Int>) {
        @JvmField
        public val values: MutableList<Int> = values

        public constructor() : this(ArrayList())

        public fun add(value: Int) {
            if (values.isNotEmpty()) {
                // Only the root and the last entry are checked for a duplicate. For example, with
                // [9, 5, 7], adding 5 compares against 9 and 7, so a second 5 is still stored.
                if (values[0] == value) {
                    return
                }
                if (values[values.size - 1] == value) {
                    return
                }
            }
            var index = values.size
            values.add(value)
            // Sift the new value up towards the root.
            while (index > 0) {
                // This gives (index - 1) / 2. For example, index 4 gives (5 ushr 1) - 1 = 1, and
                // index 3 also gives 1.
                val parent = ((index + 1) ushr 1) - 1
                val parentValue = values[parent]
                if (value <= parentValue) {
                    break
                }
                values[index] = parentValue
                index = parent
            }
            values[index] = value
        }

        /** Removes and returns the largest value, dropping all of its copies at the top. */
        public fun takeMax(): Int {
            // An empty heap is handed to ComposeSupport.fail with the message "Set is empty"
            // before any entry is read.
            if (values.size <= 0) {
                ComposeSupport.fail("Set is empty")
            }
            val max = values[0]
            // For example, [8, 8, 3] first becomes [3, 8], which sifts to [8, 3]. The root is 8
            // again, so the loop runs once more, leaves [3], and returns 8.
            while (values.isNotEmpty() && values[0] == max) {
                values[0] = values.last()
                values.removeAt(values.size - 1)
                val size = values.size
                // Only indices below size / 2 have a left child, so sifting stops at that bound.
                val half = values.size ushr 1
                var index = 0
                // Sift the moved value down to restore the heap order.
                while (index < half) {
                    val current = values[index]
                    // The children of index i sit at 2i + 2 (right) and 2i + 1 (left).
                    val right = (index + 1) shl 1
                    val left = right - 1
                    val leftValue = values[left]
                    // When the right child lies past the end, only the left child is compared.
                    if (right < size) {
                        val rightValue = values[right]
                        // The right child is used only when it is strictly larger than the left
                        // one; a tie falls through to the left child.
                        if (rightValue > leftValue) {
                            if (rightValue > current) {
                                values[index] = rightValue
                                values[right] = current
                                index = right
                                continue
                            }
                            break
                        }
                    }
                    if (leftValue <= current) {
                        break
                    }
                    values[index] = leftValue
                    values[left] = current
                    index = left
                }
            }
            return max
        }
    }
}
