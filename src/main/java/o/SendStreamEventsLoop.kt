/*
 * Waits one second and, unless requestState is done, sends the stream event with its included and
 * excluded ids; success resets requestState, while Error and Loading leave it unchanged.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay

suspend fun LiveStreamViewModel.sendStreamEventsLoop() {
    delay(1000L)

    if (requestState.done) return

    // A missing liveStreamId is sent as an empty string.
    val result = attributeReporter.sendStreamEvent(
      event = streamEvents.event,
      streamId = _liveStreamState.value.liveStreamId ?: "",
      excludedEvents = requestState.excludedIds,
      includedEvents = requestState.includedIds
    )

    when (result) {
      is NetworkResult.Success -> {
        val payload = result.data
        requestState = RequestState()
      }

      is NetworkResult.Error -> {
        val exception = result.exception
        val code = result.httpCode
      }

      NetworkResult.Loading -> Unit

    }
  }
