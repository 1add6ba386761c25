package common

import androidx.recyclerview.widget.ListUpdateCallback as RangeChangeCallback

object RangeChangeDispatcher {

    // Notifies the callback of the parts of range B that lie outside range A.
    fun dispatchEdgeChanges(
        rect: RangeChangeCallback,
        overlapStartA: Int,
        overlapEndA: Int,
        overlapStartB: Int,
        overlapEndB: Int,
        payload: Any?
    ) {
        // Part of B before A's start. With A = 5..10 and B = 2..12 this reports start 2, size 3.
        val sizeA = overlapStartA - overlapStartB
        if (sizeA > 0) {
            rect.onChanged(overlapStartB, sizeA, payload)
        }

        // Part of B after A's end. For the same ranges this reports start 10, size 2.
        val sizeB = overlapEndB - overlapEndA
        if (sizeB > 0) {
            rect.onChanged(overlapEndA, sizeB, payload)
        }
    }
}
