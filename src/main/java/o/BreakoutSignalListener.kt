/*
 * Handles signals: when one carries a string video_breakout_id, it stores the id on the holder,
 * sets its flag and, under auto-join, appends the default item.
 */
package o

import o.AppWebSocketManager as SignalRegistry

class BreakoutSignalListener(
    private val holder: VideoBreakoutHolder,
    path: String,
    key: String
) : SignalRegistry.SignalListener(path, key) {

    override fun onSignalReceived(signal: Map<String, Any>) {
        super.onSignalReceived(signal)
        val breakout = signal["video_breakout_id"] as? String

        breakout?.apply {
            holder.breakoutId = this
            holder.flagState.value = true
            // The flag must be set first, since isAutoJoin checks it.
            if (holder.isAutoJoin())
                holder.itemsState.value =
                    holder.itemsState.value + BreakoutItem.BreakoutItemDefaults.item
        }
    }
}
