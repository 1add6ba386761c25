/*
 * Updates the interaction held in a live stream state flow, either by storing a given interaction
 * directly or, after a random delay, by fetching one from the repository.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import kotlinx.coroutines.delay

internal suspend fun InteractionUpdateJob(shouldFetch: Boolean, maxDelayMillis: Long, key: LiveStreamRepository, interaction: Interaction?) {
    // When shouldFetch is false and the interaction is null, nothing happens.
    if (!shouldFetch) {
        if (interaction != null) {
            val value = LiveStreamRepository.getStateFlow(key)
            // Compare-and-set loop: recopies the current state and retries if another writer
            // changed it in between, so no concurrent update is lost.
            do {
                val liveStreamRepositoryObject = value.value
                val updated = liveStreamRepositoryObject.copy(
                    interaction = interaction
                )
            } while (!value.compareAndSet(liveStreamRepositoryObject, updated))
        }
    } else {
        // Random jitter so clients do not all fetch at the same moment
        delay((0..maxDelayMillis).random())
        // Throws if the event or session id is still null; a failed fetch leaves the state
        // unchanged.
        val value = LiveStreamRepository.getRepository(key).fetchInteraction(
            LiveStreamRepository.getState(key).event ?: throw UninitializedPropertyAccessException(""),
            LiveStreamRepository.getSessionId(key) ?: throw UninitializedPropertyAccessException("")
        )
        if (value is NetworkResult.Success) {
            val value2 = LiveStreamRepository.getStateFlow(key)
            do {
                val liveStreamRepositoryObject2 = value2.value
                val updated2 = liveStreamRepositoryObject2.copy(
                    interaction = value.data
                )
            } while (!value2.compareAndSet(liveStreamRepositoryObject2, updated2))
        }
    }
}
