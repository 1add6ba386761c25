/*
 * Defines a contract for a live stream store: callers fetch one stream or a batch, refresh, mark a
 * selection, and observe connection, loading and the current stream object as flows.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface LiveStreamRepository {

    fun observeConnection(): SharedFlow<Boolean>
    fun observeLoading(): SharedFlow<Boolean>

    fun refresh()

    suspend fun fetchStream(id: String, withOptions: Boolean): NetworkResult<*>

    suspend fun fetchStreams(ids: List<String>): NetworkResult<*>?

    fun getStream(id: String?): Any

    fun observeStream(): StateFlow<LiveStreamRepositoryObject?>

    fun onStreamSelected(id: String)

}
