/*
 * Declares three Retrofit POST endpoints, each addressed by the RUM application id in its path.
 * All return the raw Retrofit Response, so callers check the status themselves instead of getting
 * an exception on a non-2xx answer.
 */
package app

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The RUM intake [RumDataSource] sends to, per RUM application: single events, and batches and
 * traces whose client attributes (platform, environment, time zone, language, version and the
 * event's own) go as query parameters beside the JSON body.
 */
interface RumApi {
    /**
     * Single events carry everything in the JSON body; no query attributes are sent.
     */
    @POST("rum/{applicationId}/events")
    suspend fun sendEvent(
        @Path("applicationId") applicationId: String,
        @Body json: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>

    @POST("rum/{applicationId}/batch")
    suspend fun sendBatch(
        @Path("applicationId") applicationId: String,
        @QueryMap attributes: Map<String, @JvmSuppressWildcards Any>,
        @Body json: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>

    @POST("rum/{applicationId}/traces")
    suspend fun sendTrace(
        @Path("applicationId") applicationId: String,
        @QueryMap attributes: Map<String, @JvmSuppressWildcards Any>,
        @Body json: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>
}
