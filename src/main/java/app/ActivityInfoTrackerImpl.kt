/*
 * Turns backend info callbacks for an Activity into a cold Flow; each collector registers its own
 * listener, which feeds a channel the flow emits from.
 */
package app

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActivityInfoTrackerImpl(
    private val metricsCalculator: MetricsCalculator,
    private val backend: InfoBackend,
) : ActivityInfoTracker {

    override fun infoFlow(activity: Activity): Flow<ImageRowInflater.Info> = flow {
        // Keeps up to 10 pending values, dropping the oldest when full, so trySend never suspends.
        val backTapEvents: Channel<ImageRowInflater.Info> = Channel(
            capacity = 10,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        val callback = ValueListener<ImageRowInflater.Info> { info ->
            backTapEvents.trySend(info)
        }
        backend.registerCallback(activity, CallbackExecutor(), callback)
        try {
            for (info in backTapEvents) {
                emit(info)
            }
        } finally {
            // Reached only by cancellation or a failed emit, since the channel is never closed.
            backend.unregisterCallback(callback)
        }
    }

    class SlotInfo(
        @JvmField var slotIndex: Int,
        @JvmField var nodeIndex: Int,
        @JvmField var nodeCount: Int,
    ) {
        private constructor() : this(0, 0, 0)
    }
}
