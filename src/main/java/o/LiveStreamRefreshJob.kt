/*
 * Refreshes live stream data after a random delay: it fetches the stream for the current event and
 * session, and on success records analytics, applies transport and session settings, stores the
 * converted stream in the state flow and signals that loading finished; errors are only logged.
 */
package o

import common.ErrorLogger
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay

internal suspend fun LiveStreamRefreshJob(maxDelayMillis: Long, key: LiveStreamRepository) {
    // Random jitter so clients do not all refresh at the same moment
    delay((0..maxDelayMillis).random())
    // Skips the fetch entirely when no event is set yet.
    if (LiveStreamRepository.getState(key).event == null) return

    val value = LiveStreamRepository.getRepository(key).fetchLiveStream(
        LiveStreamRepository.getState(key).event ?: throw UninitializedPropertyAccessException(""),
        LiveStreamRepository.getSessionId(key) ?: throw UninitializedPropertyAccessException("")
    )
    if (value is NetworkResult.Success) {
        val liveStream = value.data
        ServiceLocator.getInstance().analytics.tracker.track("session", liveStream.toString())
        LiveStreamRepository.setUseWebSockets(key, liveStream.useWebSockets)

        // Attaches the session to the repository's scope before the new state is published.
        LiveStreamRepository.getSession(key).attach(LiveStreamRepository.getScope(key))

        val tags = CookieConverter.convert(liveStream.cookies)
        val liveStream2 = liveStream.copy(cookies = tags)

        val value2 = LiveStreamRepository.getStateFlow(key)
        do {
            val liveStreamRepositoryObject = value2.value
            val updated = liveStreamRepositoryObject.copy(
                liveStream = liveStream2,
                isWordlyEnabled = "wordly".equals(liveStream.liveCaptionsService, ignoreCase = true) && !liveStream.multicastSessionId.isNullOrEmpty(),
                multicastSessionId = liveStream.multicastSessionId
            )
        } while (!value2.compareAndSet(liveStreamRepositoryObject, updated))

        LiveStreamRepository.onLiveStreamLoaded(key)
    }
    if (value is NetworkResult.Error) {
        val exception = value.exception
        val httpCode = value.httpCode
        ErrorLogger.logError(exception)
    }
}
