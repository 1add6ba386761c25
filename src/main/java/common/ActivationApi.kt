/*
 * Retrofit contract for a POST with no body, sent to a full caller-supplied URL with the given
 * headers.
 */
package common

import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ActivationApi {
    @POST
    fun post(@Url url: String, @HeaderMap headers: Map<String, String>): Call<Unit>
}
