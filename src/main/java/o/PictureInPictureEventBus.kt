package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PictureInPictureEventBus {

    /**
     * With an unlimited extra buffer and no replay, tryEmit never suspends and a lagging collector
     * still receives every event; events emitted with no collector are lost.
     */
    private val mutableEvents = MutableSharedFlow<PictureInPictureActivities>(extraBufferCapacity = Channel.UNLIMITED)
    val activityEvents: SharedFlow<PictureInPictureActivities> = mutableEvents.asSharedFlow()

    fun emitAll() {
        PictureInPictureActivities.values().emitEach()
    }

    fun emit(vararg activities: PictureInPictureActivities) {
        activities.emitEach()
    }

    private fun Array<out PictureInPictureActivities>.emitEach() {
        forEach(mutableEvents::tryEmit)
    }

}
