/*
 * Sets the highlighted question in the state flow, then emits isFlagged as an event.
 */
package o

import com.prirero.android.ui.livestream.model.Question

internal suspend fun QuestionUpdateJob(key: LiveStreamRepository, isFlagged: Boolean, question: Question?) {
    val value = LiveStreamRepository.getStateFlow(key)
    do {
        val liveStreamRepositoryObject = value.value
        val updated = liveStreamRepositoryObject.copy(
            highlightedQuestion = question?.copy(upvotes = liveStreamRepositoryObject.questions?.firstOrNull { it.id == question.id }?.upvotes ?: question.upvotes)
        )
    } while (!value.compareAndSet(liveStreamRepositoryObject, updated))

    LiveStreamRepository.getEvents(key).emit(isFlagged)
}
