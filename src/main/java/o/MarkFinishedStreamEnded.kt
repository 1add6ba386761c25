/*
 * Sets hardRelease in the live stream state only when skip is false and the current stream is
 * FINISHED; a missing stream counts as not finished.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import kotlinx.coroutines.flow.update

fun LiveStreamViewModel.markFinishedStreamEnded(skip: Boolean) {
    if (skip) {
      return
    }
    if (_liveStreamState.value.stream?.state != LiveStream.State.FINISHED) {
      return
    }
    _liveStreamState.update {
      it.copy(
        hardRelease = true,
      )
    }
  }
