/*
 * A Retrofit interface in which every call takes its path through @Url, so one service can reach
 * any endpoint. Each call returns the whole Response, so callers can read the status as well as
 * the body. @JvmSuppressWildcards keeps the map value types as plain Object, because Retrofit
 * rejects wildcard parameter types.
 */
package o

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The calls the client's request helpers (o.*Lambda) make by path: JSON and form posts, multipart
 * uploads and GETs, with query parameters or headers of their own. Bodies are read as JSON.
 */
interface NodeApiService {
    /** Posts [fields] as the JSON body; [params] (device details) go as query parameters. */
    @POST
    suspend fun postWithParams(
        @Url path: String,
        @Body fields: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>

    /**
     * Sends one part followed by a list of further parts as a single multipart POST, with no query
     * parameters or headers of its own.
     */
    @Multipart
    @POST
    suspend fun uploadPart(
        @Url path: String,
        @Part part: MultipartBody.Part,
        @Part parts: List<MultipartBody.Part>
    ): Response<Any>

    /** Posts [params] form-encoded, unchanged, with [headers]. */
    @FormUrlEncoded
    @POST
    suspend fun postMap(
        @Url path: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>

    /** Posts [params] as the JSON body with [headers]. */
    @POST
    suspend fun sendWithHeaders(
        @Url path: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>

    /**
     * A plain GET: the params become the query string, and no extra headers are sent.
     */
    @GET
    suspend fun getItem(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<Any>

    /**
     * The same GET as getItem, with each entry of the headers map added to the request as a
     * header.
     */
    @GET
    suspend fun getWithHeaders(
        @Url path: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>
}
