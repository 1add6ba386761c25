package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PictureInPictureEventBus {

    /**
     * With one extra buffer slot and no replay, tryEmit never suspends; when the slot is full and
     * a collector lags, later events are dropped, and events emitted with no collector are lost.
     */
    private val mutableEvents = MutableSharedFlow<PictureInPictureActivities>(extraBufferCapacity = 1)
    val activityEvents: SharedFlow<PictureInPictureActivities> = mutableEvents.asSharedFlow()

    fun emitAll() {
        PictureInPictureActivities.values().emitEach()
    }

    fun emit(vararg activities: PictureInPictureActivities) {
        activities.emitEach()
    }

    private fun Array<out PictureInPictureActivities>.emitEach() {
        // tryEmit's result is ignored, so a dropped activity is not retried.
        forEach(mutableEvents::tryEmit)
    }

}
