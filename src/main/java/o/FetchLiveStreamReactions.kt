/*
 * Fetches the reactions log for one live stream of the client's event and wraps the outcome in a
 * NetworkResult rather than throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventApiClient.fetchLiveStreamReactions(reactionsId: String): NetworkResult<FeedMessages> {
    return try {
        // Both placeholders are filled in order: the event id first, then reactionsId.
        val path = "/api/v1/eid/%s/log/live-stream/%s/reactions".format(event.eid, reactionsId)
        val response = api.get(event.nodeUrl + path)

        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        }
        else {
            val errorString = response.errorBody()?.string()
            NetworkResult.Error(IOException(errorString), response.raw().code)
        }
    }
    catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
