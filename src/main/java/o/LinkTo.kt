/*
 * Turns a diff between two placeholder-padded lists into position events for a ChangeSink.
 * dispatchDiff wraps the sink in a Linker and registers it with result.diff.addSink. It then
 * reconciles leading and trailing placeholder counts using the headCount, cursor and tailCount the
 * Linker holds at that point. Linker offsets every event by headCount. At either edge it replaces
 * inserts and removals with change payloads that convert between items and placeholders. Detach is
 * a nested Runnable that detaches a surface request from its holder.
 */
package o

import androidx.camera.core.SurfaceRequest
import androidx.paging.DiffingChangePayload

object LinkTo {
    @JvmStatic
    fun <T> dispatchDiff(oldFn: VerticalAnchorFunction<T>, newFn: VerticalAnchorFunction<T>, sink: ChangeSink, result: DiffHandle.Result) {
        var index: Int
        val linker = Linker(oldFn, newFn, sink)
        // The fixups below read the linker's counters, so they must come after this registration.
        result.diff.addSink(linker)
        // Reconcile the leading placeholder count with the new list
        var head_count: Int = Math.min(oldFn.startCount(), linker.headCount)
        // Example: old startCount 4, linker.headCount 6, new startCount 3 gives head_count 4 and
        // delta -3. So 3 rows are inserted at 0, and index 4-3=1 row at 0 gets a position-change
        // payload.
        var delta: Int = newFn.startCount() - linker.headCount
        if (delta > 0) {
            if (head_count > 0) {
                linker.sink.onChanged(0, head_count, DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE)
            }
            linker.sink.onRemoved(0, delta)
        } else if (delta < 0) {
            linker.sink.onInserted(0, -delta)
            index = head_count + delta
            if (index > 0) {
                linker.sink.onChanged(0, index, DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE)
            }
        }
        // The trailing-edge position below is computed with the new leading count.
        linker.headCount = newFn.startCount()
        // Same for the trailing placeholders
        index = Math.min(oldFn.centerCount(), linker.tailCount)
        delta = newFn.centerCount() - linker.tailCount
        // This is the end of the list as the linker sees it. Example: headCount 3, cursor 10,
        // tailCount 2 gives 15. diff is where the kept trailing block starts, and flag is true
        // only when that start moved from its old place. Example: index 2 gives diff 13, while an
        // old size of 14 puts the old start at 12.
        head_count = (linker.headCount + linker.cursor) + linker.tailCount
        val diff = head_count - index
        var flag = diff != oldFn.size() - index
        if (delta > 0) {
            linker.sink.onRemoved(head_count, delta)
        } else if (delta < 0) {
            // The inserted rows end at the list end, and index shrinks to the trailing rows that
            // remain.
            linker.sink.onInserted(head_count + delta, -delta)
            index += delta
        }
        if (index > 0 && flag) {
            linker.sink.onChanged(diff, index, DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE)
        }
        linker.tailCount = newFn.centerCount()
    }

    // Shifts positions past the leading placeholders and turns placeholder slots into item changes where possible
    internal class Linker<T>(private val oldFn: VerticalAnchorFunction<T>, private val newFn: VerticalAnchorFunction<T>, val sink: ChangeSink) : ChangeSink {
        /**
         * Leading placeholder rows shown before linked positions. Every forwarded position adds
         * it.
         */
        var headCount: Int = oldFn.startCount()
        var tailCount: Int = oldFn.centerCount()
        /**
         * This is the trailing-edge state and insertState is the leading-edge state: 1 is
         * untouched, 2 means items became placeholders, 3 means placeholders became items. Once an
         * edge converts one way, it never converts the other way.
         */
        private var removeState: Int = 1
        private var insertState: Int = 1
        /**
         * Starts at the old endCount. Inserts subtract from it and removals add to it. Positions
         * at or past it count as the trailing edge.
         */
        var cursor: Int = oldFn.endCount()

        override fun onInserted(position: Int, count: Int) {
            // Example: new centerCount 5, tailCount 3, count 4. Two rows change with
            // ITEM_TO_PLACEHOLDER, tailCount becomes 5, and 2 rows are inserted after them.
            if (position + count >= cursor && removeState != 3) {
                val converted = (newFn.centerCount() - tailCount).coerceAtMost(count).coerceAtLeast(0)
                val remove_count = count - converted
                if (converted > 0) {
                    removeState = 2
                    sink.onChanged(headCount + position, converted, DiffingChangePayload.ITEM_TO_PLACEHOLDER)
                    tailCount += converted
                }
                if (remove_count > 0) {
                    sink.onInserted(position + converted + headCount, remove_count)
                }
            } else if (position <= 0 && insertState != 3) {
                // Example: new startCount 4, headCount 1, count 5. Two rows are inserted at
                // headCount, then 3 rows there change to placeholders, and headCount becomes 4.
                val placeholderCount = (newFn.startCount() - headCount).coerceAtMost(count).coerceAtLeast(0)
                val insert_count: Int = count - placeholderCount
                if (insert_count > 0) {
                    sink.onInserted(headCount, insert_count)
                }
                if (placeholderCount > 0) {
                    insertState = 2
                    sink.onChanged(headCount, placeholderCount, DiffingChangePayload.ITEM_TO_PLACEHOLDER)
                    headCount += placeholderCount
                }
            } else {
                sink.onInserted(position + headCount, count)
            }
            cursor -= count
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            sink.onMoved(headCount + fromPosition, headCount + toPosition)
        }

        override fun onRemoved(position: Int, count: Int) {
            // Example: tailCount 2, count 5. Two rows change with PLACEHOLDER_TO_ITEM, tailCount
            // drops to 0, and 3 rows are removed after them.
            if (position >= cursor && removeState != 2) {
                val filled = count.coerceAtMost(tailCount)
                if (filled > 0) {
                    removeState = 3
                    sink.onChanged(headCount + position, filled, DiffingChangePayload.PLACEHOLDER_TO_ITEM)
                    tailCount -= filled
                }
                val remove_count = count - filled
                if (remove_count > 0) {
                    sink.onRemoved(position + filled + headCount, remove_count)
                }
            } else if (position <= 0 && insertState != 2) {
                // Example: headCount 3, count 5. Positions 0 to 2 change with PLACEHOLDER_TO_ITEM,
                // headCount becomes 0, and 2 rows are removed at 0.
                val insert_count = count.coerceAtMost(headCount)
                val remove_count = count - insert_count
                if (insert_count > 0) {
                    insertState = 3
                    sink.onChanged(headCount + 0 - insert_count, insert_count, DiffingChangePayload.PLACEHOLDER_TO_ITEM)
                    headCount -= insert_count
                }
                if (remove_count > 0) {
                    sink.onRemoved(headCount, remove_count)
                }
            } else {
                sink.onRemoved(position + headCount, count)
            }
            cursor += count
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            sink.onChanged(position + headCount, count, payload)
        }

        /**
         * The identity check keeps a newer request from being cleared. Any stored completion
         * callback still fires and is dropped, whether or not the request matched.
         */
        class Detach(var mode: SurfaceRequestHolder, var request: SurfaceRequest) : Runnable {
            override fun run() {
                if (mode.surfaceRequest === request) {
                    mode.surfaceRequest = null
                    mode.completer = null
                }
                val completionCallback = mode.completionCallback
                if (completionCallback != null) {
                    completionCallback.onComplete()
                    mode.completionCallback = null
                }
            }
        }
    }
}
