/*
 * Pure slot arithmetic with no state.
 */
package o

/**
 * Meeting start times: slots every interval from an anchor time (all in milliseconds).
 */
object TimeSlots {

    /**
     * The first slot at or after [from] (strictly after it when [strictlyAfter]); slots lie a
     * whole number of [interval]s from [anchor], and none comes before the anchor itself. With no
     * positive interval every instant is a slot.
     */
    @JvmStatic
    fun nextSlot(from: Long, anchor: Long, interval: Long, strictlyAfter: Boolean): Long {
        if (from < anchor) return anchor
        if (interval <= 0L) return if (strictlyAfter) from + 1 else from
        // floorMod keeps the offset between 0 and interval; for example, with anchor 0, interval
        // 15 and from 20, the offset is 5, the slot 15 and the result 30.
        val offset = Math.floorMod(from - anchor, interval)
        val slot = from - offset
        // An exact hit is returned unchanged unless strictlyAfter, which moves it on one interval.
        return if (offset == 0L && !strictlyAfter) slot else slot + interval
    }
}
