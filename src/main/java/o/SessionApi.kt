/*
 * A Retrofit interface with one POST to a full URL given on each call; the response body comes
 * back raw.
 */
package o

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The node server's session endpoint, called by [SessionRenewer] with the event's auth headers.
 */
interface SessionApi {
    @POST
    fun renewCall(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
}
