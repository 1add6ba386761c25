/*
 * Holds the timing, handshake flag and headers of an HTTP response. It is built either from an
 * OkHttp Response or by reading lines from a LineSource. writeTo emits the exact line layout the
 * LineSource constructor reads: sent time, received time, handshake flag, header count, then one
 * "name: value" line per header. Cache-control and content type are parsed from the headers
 * lazily.
 */
package common

import java.io.IOException

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

public class StoredResponse {
  /**
   * Parsed from headers on first access and then kept. NONE mode means this happens without
   * locking.
   */
  @JvmField
  internal val cacheControl: Lazy<CacheControl> = lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(headers) }

  @JvmField
  internal val sentRequestAtMillis: Long

  @JvmField
  internal val receivedResponseAtMillis: Long

  @JvmField
  public val headers: Headers

  @JvmField
  internal val hasHandshake: Boolean

  @JvmField
  public val contentType: Lazy<MediaType?> = lazy(LazyThreadSafetyMode.NONE) {
    // Yields null when the header is missing or its value does not parse as a media type.
    val contentType: String? = headers["Content-Type"]
    if (contentType != null) contentType.toMediaTypeOrNull() else null
  }

  public constructor(rawSource: LineSource) {
    sentRequestAtMillis = rawSource.nextLine().toLong()
    receivedResponseAtMillis = rawSource.nextLine().toLong()
    // Any positive number counts as a handshake. writeTo only ever writes 1 or 0.
    hasHandshake = rawSource.nextLine().toInt() > 0
    // A non-numeric line makes toInt throw NumberFormatException, so a damaged entry fails here
    // rather than producing partial headers.
    val lineCount: Int = rawSource.nextLine().toInt()
    val builder = Headers.Builder()
    for (i in 0 until lineCount) {
      Utils.addHeaderLine(builder, rawSource.nextLine())
    }
    headers = builder.build()
  }

  public constructor(response: Response) {
    sentRequestAtMillis = response.sentRequestAtMillis
    receivedResponseAtMillis = response.receivedResponseAtMillis
    hasHandshake = response.handshake != null
    headers = response.headers
  }

  @Throws(IOException::class)
  public fun writeTo(sink: LineSink) {
    // Byte 10 is a newline, ending each record so the reading constructor gets one value per
    // nextLine call.
    sink.writeNumber(sentRequestAtMillis).write(10)
    sink.writeNumber(receivedResponseAtMillis).write(10)
    sink.writeNumber(if (hasHandshake) 1L else 0L).write(10)
    sink.writeNumber(headers.size.toLong()).write(10)
    val size = headers.size
    for (i in 0 until size) {
      sink.writeText(headers.name(i)).writeText(": ").writeText(headers.value(i)).write(10)
    }
  }
}
