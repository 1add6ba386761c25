package o

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** Posts analytics events to the event's node (a full URL with its query). */
interface EventsApi {
    @POST
    suspend fun postEvents(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any>): Response<Unit>
}
