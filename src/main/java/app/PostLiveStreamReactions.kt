/*
 * Posts a live stream's reaction count, sent as claps, for the client's event and wraps the reply
 * or any exception in a NetworkResult.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventApiClient.postLiveStreamReactions(reactions: Int, liveStreamId: String): NetworkResult<Any?> {
  return try {
    val body = mutableMapOf<String, Any>("claps" to reactions)
    // With eid e1 and stream s2, the node URL is followed by
    // /api/v1/eid/e1/log/live-stream/s2/reactions.
    val response = service.post(
      event.nodeUrl + String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", event.eid, liveStreamId),
      body,
      emptyMap()
    )
    if (response.isSuccessful) {
      NetworkResult.Success(response.body()!!)
    } else {
      NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
  } catch (e: Exception) {
    NetworkResult.Error(e)
  }
}
