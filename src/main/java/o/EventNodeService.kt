package o

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The plain JSON calls the event API client makes to an event's node server, by full URL. */
interface EventNodeService {
    @POST
    suspend fun post(
        @Url url: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap(),
        @QueryMap query: Map<String, @JvmSuppressWildcards Any?>? = emptyMap()
    ): Response<Any>

    @DELETE
    suspend fun delete(@Url url: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

    @GET
    suspend fun fetch(@Url url: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any> = emptyMap()): Response<Any>

    @GET
    suspend fun read(@Url url: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any>): Response<Any>

}
