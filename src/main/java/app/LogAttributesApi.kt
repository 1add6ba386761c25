/*
 * Holds the Retrofit declaration of one reachability probe, plus a second name for it.
 */
package app

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The node server's info endpoint, which ConnectivityMonitor probes to tell a reachable server from
 * no internet: any answer but a 2xx one fails the call.
 */
interface LogAttributesApi {
    @GET
    suspend fun fetchInfo(@Url url: String): ResponseBody
}

/** The name ConnectivityMonitor takes it under. */
typealias LogAttributes = LogAttributesApi
