/*
 * Sends a single GET to the endpoint with the given headers and cache flag, and ignores the
 * response.
 */
package com.prirero.android.models.block

import core.ApiClient
import common.ErrorLogger

class SliderBlockFetcher(
    private val eventApiClient: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, Any>,
    private val cache: Boolean
) {
    suspend fun fetch(){
        try {
            eventApiClient.request(
                method = "GET",
                url =  endpoint,
                headers = additionalHeaders,
                useCache = cache
            )
        } catch (ex: Exception){
            // The exception goes to ErrorLogger.log instead of propagating, so fetch returns
            // normally even when the request fails.
            ErrorLogger.log(ex)
        }
    }
}
