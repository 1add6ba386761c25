/*
 * Sets a PointerState's code to 1332, then fills slot keys 0 and 666 with new slots starting at 0f
 * and 290f.
 */
package o

import o.TimelineSpec.PointerSlot
import o.TimelineSpec.PointerState

object SecondDownInitializer : (PointerState) -> Unit {
    override fun invoke(state: PointerState) {
        state.code = 1332
        val first = PointerSlot(0f)
        state.slots.put(0, first)
        // Only the slot at key 0 gets SecondDownHolder's current source.
        first.source = SecondDownHolder.current()
        state.slots.put(666, PointerSlot(290f))
    }
}
