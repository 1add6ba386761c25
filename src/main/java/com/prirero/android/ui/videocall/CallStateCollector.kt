/*
 * Turns values collected from a flow into on-screen reactions. Each value is cast to a
 * VideoCallSession.Event, and the matching show method on the given VideoCallFragment is called.
 * Any other event is ignored.
 */
package com.prirero.android.ui.videocall

import kotlinx.coroutines.flow.FlowCollector
import shared.VideoCallSession

internal class CallStateCollector(
    private val fragment: VideoCallFragment
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast is unchecked, so null or any value that is not an Event makes emit throw.
        when (value as VideoCallSession.Event) {
            VideoCallSession.UnmuteRequested -> fragment.showUnmuteDialog()
            VideoCallSession.KickedOut -> fragment.showKickedOut()
            VideoCallSession.Muted -> fragment.showMuted()
            else -> Unit
        }
    }
}
