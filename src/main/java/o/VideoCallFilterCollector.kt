/*
 * Hands values to the wrapped collector only when they equal PictureInPictureActivities.VideoCall,
 * and silently drops every other value before it reaches downstream.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the VideoCall entries
class VideoCallFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast to PictureInPictureActivities? throws ClassCastException if T carries a
        // non-null value of another type.
        if (PictureInPictureActivities.VideoCall == value as PictureInPictureActivities?) {
            collector.emit(value)
        }
    }
}
