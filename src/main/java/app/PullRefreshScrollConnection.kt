/*
 * Moves a pull-to-refresh indicator as nested scroll deltas arrive, at half the finger's distance.
 * It starts a refresh when a fling begins while the offset has reached `refreshTrigger`. Dragging
 * is reported through `state.dragging`: it is set on each consumed scroll step and cleared at
 * every pre-fling. Offset changes are sent to `state.dispatchScrollDelta` in coroutines on
 * `scope`. The companion object holds lookup tables and two static routines that rebuild strings
 * from them into `out[0]`.
 */
package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Scroll connection that drags a refresh indicator by half of the scrolled distance and calls
 * [onRefresh] when a fling starts while the indicator offset is at least [refreshTrigger].
 */
class PullRefreshScrollConnection(
    private val state: RefreshState,
    private val scope: CoroutineScope,
    private val onRefresh: () -> Unit
) : ScrollConnection {
    /**
     * While false, both scroll hooks consume nothing, so a refresh can only start through
     * `onPreFling`.
     */
    internal var enabled: Boolean = false
    internal var refreshTrigger: Float = 0f

    /**
     * Upward drags (negative y) are taken before the child scrolls, so a pulled indicator retracts
     * first. Downward drags are only taken in `onPostScroll`, from what the child left over.
     */
    override fun onPreScroll(available: ScrollOffset, source: ScrollSource): ScrollOffset = when {
        !enabled -> ScrollOffset.Zero
        (state.refreshing as ObservableValue).current() as Boolean -> ScrollOffset.Zero
        source == ScrollSource.Drag && available.y < 0f -> onScroll(available)
        else -> ScrollOffset.Zero
    }

    override fun onPostScroll(consumed: ScrollOffset, available: ScrollOffset, source: ScrollSource): ScrollOffset = when {
        !enabled -> ScrollOffset.Zero
        (state.refreshing as ObservableValue).current() as Boolean -> ScrollOffset.Zero
        source == ScrollSource.Drag && available.y > 0f -> onScroll(available)
        else -> ScrollOffset.Zero
    }

    /**
     * The target offset is the current offset plus half the delta, clamped at 0. With offset 10
     * and y = -30 the target is max(0, -15 + 10) = 0, so dragConsumed is -10 and the returned y is
     * -20.
     */
    private fun onScroll(available: ScrollOffset): ScrollOffset {
        state.dragging.update(true)
        val dragConsumed = (available.y * 0.5f +
            ((state.indicator.animatable.offsetState as ObservableValue).current() as Number).toFloat())
            .coerceAtLeast(0f) -
            ((state.indicator.animatable.offsetState as ObservableValue).current() as Number).toFloat()
        // Steps under half a pixel of indicator movement are dropped and report nothing consumed.
        return if (abs(dragConsumed) >= 0.5f) {
            scope.launch {
                state.dispatchScrollDelta(dragConsumed)
            }
            // x is 0, y is the consumed drag scaled back by the drag factor
            ScrollOffset(
                (0f.toBits().toLong() shl 32) or ((dragConsumed / 0.5f).toBits().toLong() and 0xffffffffL)
            )
        } else {
            ScrollOffset.Zero
        }
    }

    /**
     * Refreshes only when not already refreshing and the offset is at or past `refreshTrigger`. It
     * returns zero velocity, so the fling passes on whole.
     */
    override suspend fun onPreFling(available: FlingVelocity): FlingVelocity {
        if (!((state.refreshing as ObservableValue).current() as Boolean) &&
            ((state.indicator.animatable.offsetState as ObservableValue).current() as Number).toFloat() >= refreshTrigger
        ) {
            onRefresh()
        }
        // Cleared whether or not a refresh started, ending the drag that `onScroll` flagged.
        state.dragging.update(false)
        return FlingVelocity.Zero
    }

    override suspend fun onPostFling(consumed: FlingVelocity, available: FlingVelocity): FlingVelocity =
        FlingVelocity.Zero

    companion object {
        @JvmField
        val byteTable: ByteArray = byteArrayOf(
            32, -52, 47, -3, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, 39, -42, 13, 1, 11,
            -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6
        )

        @JvmField
        val seed: Int = 149

        private var useByteSource: Boolean = true
        /**
         * Entries are XOR-transformed on each call before use. Only the low 16 bits survive the
         * char conversion.
         */
        private var charTable: CharArray? = charArrayOf(
            '\u082e', '\u0823', '\u082d', '\u09df', '\u0820', '\u0826',
            '\u0863', '\u09dc', '\u083c', '\u09d6', '\u09dd', '\u082a', '\u0822', '\u080c', '\u0825', '\u082c',
            '\u0824', '\u0821', '\u083f'
        )
        private var useCharSource: Boolean = true
        private var charKey: Int = 277481553

        /**
         * Builds a string from [charTable] using the indices of [bytes], [chars] or [indices], read back to front,
         * and stores it in `out[0]`.
         */
        @JvmStatic
        internal fun decodeIndexed(offset: Int, bytes: ByteArray?, chars: CharArray?, indices: IntArray?, out: Array<Any?>) {
            val cursor = DecodeCursor()
            var table = charTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (j in 0 until length) {
                    decoded[j] = (table[j].code.toLong() xor 0xd25b1611108a08deuL.toLong()).toInt().toChar()
                }
                table = decoded
            }
            // Every output char is the table char at the computed index minus this key.
            val key = (0xd25b1611108a08deuL.toLong() xor charKey.toLong()).toInt()
            // The byte source wins whenever its flag is set. Input is read back to front, so the
            // output is reversed relative to it. If `charTable` is null, any non-empty input fails
            // at `table!!`.
            if (useByteSource) {
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    result[cursor.position] =
                        (table!![bytes[cursor.length - 1 - cursor.position] + offset].code - key).toChar()
                    cursor.position++
                }
                out[0] = String(result)
                return
            }
            if (useCharSource) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    result[cursor.position] =
                        (table!![chars[cursor.length - 1 - cursor.position].code - offset].code - key).toChar()
                    cursor.position++
                }
                out[0] = String(result)
                return
            }
            cursor.length = indices!!.size
            val result = CharArray(cursor.length)
            cursor.position = 0
            while (cursor.position < cursor.length) {
                result[cursor.position] =
                    (table!![indices[cursor.length - 1 - cursor.position] - offset].code - key).toChar()
                cursor.position++
            }
            out[0] = String(result)
        }

        /**
         * Builds a string from the running differences in [byteTable] and stores it in `out[0]`.
         */
        @JvmStatic
        internal fun decodeBytes(lengthStep: Int, valueOffset: Int, indexStep: Byte, out: Array<Any?>) {
            // Output length shrinks by 4 per `lengthStep`: 0 gives 16 bytes and 1 gives 12.
            val length = 16 - lengthStep * 4
            var value = 106 - valueOffset
            var index = 19 - indexStep * 15
            val table: ByteArray? = byteTable
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = index++ - value + 2
                position = -1
            }
            // Each byte after the first is the previous value minus the next table byte plus 2,
            // walking `byteTable` forward from `index`.
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    // This constructor uses 0 as the high byte of every char, so each byte maps to
                    // a char from 0 to 255.
                    out[0] = java.lang.String(result, 0)
                    return
                }
                val step = table!![index]
                index++
                value = value - step + 2
            }
        }
    }
}
