/*
 * Both calls go through result: a thrown Exception becomes Error without a code, a non-2xx
 * response becomes Error with an HttpException and its status, and a 2xx becomes Success with its
 * body, which may be null.
 */
package o

import app.EventApi
import com.prirero.android.models.result.NetworkResult
import retrofit2.HttpException
import retrofit2.Response

// The calls the event API client makes on its EventApi, each answered as a NetworkResult: the body on
// success, else the error with the HTTP code when there was one.

suspend fun EventApi.get(url: String, headers: Map<String, String>): NetworkResult<Any?> =
    result { fetch(url, headers) }

/**
 * A null body is sent as an empty map.
 */
suspend fun EventApi.post(url: String, body: Map<String, *>?, headers: Map<String, String>): NetworkResult<Any?> =
    result { send(url, body.orEmpty(), headers) }

internal suspend fun result(call: suspend () -> Response<Any>): NetworkResult<Any?> =
    try {
        val response = call()
        if (response.isSuccessful) NetworkResult.Success(response.body())
        else NetworkResult.Error(HttpException(response), response.code())
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
