/*
 * Sets code 1332, stores a 0f slot with SecondDownHolder's current source at key 666, and adds a
 * 290f slot.
 */
package o

import o.TimelineSpec.PointerSlot
import o.TimelineSpec.PointerState

object SecondDownKeyedInitializer : (PointerState) -> Unit {
    override fun invoke(state: PointerState) {
        state.code = 1332
        val first = PointerSlot(0f)
        state.slots.put(666, first)
        first.source = SecondDownHolder.current()
        // The key reads the code assigned above, so this slot lands at 1332.
        state.slots.put(state.code, PointerSlot(290f))
    }
}
