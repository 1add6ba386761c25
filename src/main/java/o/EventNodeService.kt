/*
 * Declares Retrofit calls that each take a full URL through @Url, which replaces the client's base
 * URL. Each returns Response<Any>, so callers read the status and body themselves instead of
 * getting exceptions for HTTP errors. Map values carry @JvmSuppressWildcards so Kotlin emits
 * Map<String, Object> rather than a wildcard type, which Retrofit's reflection does not accept.
 */
package o

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The plain JSON calls the event API client makes to an event's node server, by full URL. */
interface EventNodeService {
    /**
     * Retrofit's converter turns the body map into the request body, and the query entries are
     * appended to the URL as parameters.
     */
    @POST
    suspend fun post(
        @Url url: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap(),
        @QueryMap query: Map<String, @JvmSuppressWildcards Any?>? = emptyMap()
    ): Response<Any>

    @DELETE
    suspend fun delete(@Url url: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

    /**
     * Same call shape as read, except that the query may be left out and then defaults to no
     * parameters.
     */
    @GET
    suspend fun fetch(@Url url: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any> = emptyMap()): Response<Any>

    @GET
    suspend fun read(@Url url: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any>): Response<Any>

    // The form post, query and header calls of the client's helpers (o.PostWithParams, o.GetWithParams, o.RequestWithHeaders).
    @FormUrlEncoded @POST suspend fun postForm(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards String?>): Response<Any>
    /**
     * These send String values: getWithQuery as URL parameters, and request also adds each entry
     * of headers as an HTTP header.
     */
    @GET suspend fun getWithQuery(@Url url: String, @QueryMap query: Map<String, @JvmSuppressWildcards String?>?): Response<Any>
    @GET suspend fun request(@Url url: String, @QueryMap query: Map<String, @JvmSuppressWildcards String?>, @HeaderMap headers: Map<String, String>): Response<Any>
    // The live stream's reactions (claps), as o.fetchLiveStreamReactions reads them.
    @GET suspend fun get(@Url url: String): Response<com.prirero.android.ui.livestream.model.Reactions>

}
