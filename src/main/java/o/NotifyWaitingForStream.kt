/*
 * When the stream is still PENDING, tracks a waiting event, suspends for thirty seconds and then
 * calls refreshStream; any other state, or no stream, returns at once.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.delay

suspend fun LiveStreamViewModel.notifyWaitingForStream() {
    if (liveStreamState.value.stream?.state != LiveStream.State.PENDING) {
      return
    }
    analytics.track(PrireRoAnalyticsEvent("waiting", analyticsId, "live_stream"))
    delay(30000L)
    refreshStream()
  }
