/*
 * Wraps a flow of picture-in-picture events so that each collection sees only VideoCall values,
 * routed through VideoCallFilterCollector.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoCallFlow(private val flow: Flow<PictureInPictureActivities>) : Flow<PictureInPictureActivities> {
    override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) {
        // Each collect starts a new upstream collection with a new filter, and nothing is
        // buffered.
        flow.collect(VideoCallFilterCollector(collector))
    }
}
