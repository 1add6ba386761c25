/*
 * Posts an event to a path returned by a method looked up through reflection, which is given the
 * event's node URL and eid, and wraps the reply or any exception in a NetworkResult.
 */
package app

import android.graphics.PointF
import android.os.Process
import android.widget.ExpandableListView
import o.ClassResolver.resolveClass
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventApiClient.postEventRequest(event: PrireRoEvent): NetworkResult<Any?> {
  return try {
    val nodeUrl = event.nodeUrl
    val eid = event.eid
    // The request path is built by a method of a class resolved at runtime.
    val url = try {
      (resolveClass(
        (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toChar(),
        32 - PointF.length(0f, 0f).compareTo(0f),
        Process.getGidForName("") + 1
      ) as Class<*>)
        .getMethod("MediaBrowserCompat\$CustomActionResultReceiver", String::class.java, String::class.java)
        .invoke(null, nodeUrl, eid) as String
    } catch (e: Throwable) {
      // Reflection wraps the target's own exception, so its cause is rethrown instead; only
      // Exception subclasses are turned into an Error result by the outer catch.
      throw e.cause ?: e
    }
    // Body and query are both empty, so the request carries only what the built path holds.
    val response = service.post(url, emptyMap(), emptyMap())
    if (response.isSuccessful) {
      NetworkResult.Success(response.body()!!)
    } else {
      NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
  } catch (e: Exception) {
    NetworkResult.Error(e)
  }
}
