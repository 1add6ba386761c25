/*
 * Error and Loading extend NetworkResult<Nothing>, so with the out variance one Error or the
 * single Loading object fits a NetworkResult of any type.
 */
package com.prirero.android.models.result

/** The outcome of a call to a server: its data, its error (with the HTTP code when there was one), or still loading. */
sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val exception: Throwable, val httpCode: Int? = null) : NetworkResult<Nothing>()

    object Loading : NetworkResult<Nothing>()
}
