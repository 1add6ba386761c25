/*
 * Retrofit endpoint that POSTs a map as the request body to a full URL given per call.
 */
package o

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PostApi {
    @POST
    suspend fun postEvent(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any>): Response<Unit>
}
