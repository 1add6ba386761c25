/*
 * Retrofit interface of suspend calls. Each call takes its full URL through @Url, which overrides
 * the base URL per call. Each returns the raw Response, so callers check the status themselves.
 */
package app

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The event API the client ([o.EventApiClient]) is built on: JSON GETs and POSTs by full URL to an
 * event's node server, and the invitations the directory backend holds for an account.
 */
interface EventApi {
    @GET
    suspend fun fetch(@Url url: String, @HeaderMap headers: Map<String, String>): Response<Any>

    @POST
    suspend fun send(
        @Url url: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>

    @GET
    suspend fun invitationsOf(@Url url: String): Response<Any>
}
