/*
 * Declares the live-stream operations, each scoped by an event and, except sync, by a stream id.
 * Every method except notifyLiveStream suspends and returns a NetworkResult, so callers need a
 * coroutine and must check that result. notifyLiveStream returns nothing, so it gives callers no
 * outcome to inspect.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution

interface LiveStreamRepository {
    suspend fun executePoll(event: PrireRoEvent, liveStreamId: String, pollId: String, answers: List<String>): NetworkResult<PollExecution>

    suspend fun getInteraction(event: PrireRoEvent, liveStreamId: String): NetworkResult<Interaction>

    suspend fun getLiveStream(event: PrireRoEvent, liveStreamId: String): NetworkResult<LiveStream>

    fun notifyLiveStream(event: PrireRoEvent, liveStreamId: String)

    suspend fun updateSelection(event: PrireRoEvent, liveStreamId: String, first: List<String>, second: List<String>): NetworkResult<Any>

    suspend fun updateState(event: PrireRoEvent, liveStreamId: String, itemId: String, enabled: Boolean): NetworkResult<Any>

    suspend fun getInitialState(event: PrireRoEvent, liveStreamId: String): NetworkResult<InitialState>

    /**
     * sync alone takes no stream id and two untyped lists, and its result, like those of
     * updateSelection and updateState, carries no typed payload.
     */
    suspend fun sync(event: PrireRoEvent, first: List<Any>, second: List<Any>): NetworkResult<Any>
}
