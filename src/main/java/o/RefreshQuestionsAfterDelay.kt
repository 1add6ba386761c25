/*
 * After a random wait, fetches the initial state and, on success, opens poll results or a word
 * cloud, then writes questions, viewers and the poll into the live stream state.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun LiveStreamViewModel.refreshQuestionsAfterDelay(duration: Long) {
    // Wait a random time of up to duration milliseconds before fetching.
    val delay = (0..duration).random()
    // The range is inclusive, so a duration of 5000 waits 0 to 5000 ms; a negative duration gives
    // an empty range, which random() rejects with an exception.
    delay(delay)

    val result = attributeReporter.fetchInitialState(streamEvents.event, analyticsId)

    // Error and Loading results leave the state untouched, so hasLoadedInitialState keeps its old
    // value.
    if (result !is NetworkResult.Success) {
      return
    }

    val data = result.data

    var pollToShow: Poll? = null

    if (data.poll?.pollExecution?.id != null) {
      val pollExecution = data.poll.pollExecution
      if (pollExecution.type == Type.MULTIPLE_CHOICE && pollExecution.showResultsLive) {
        pollActions.showResults(pollExecution.id)
      } else if (pollExecution.type == Type.WORD_CLOUD) {
        pollActions.showWordCloud(pollExecution.id)
      }

      // The poll is kept only when submitPoll returns true; without a poll execution id,
      // pollToShow stays null and clears any shown poll.
      pollToShow = if (submitPoll(data.poll)) {
        data.poll
      } else {
        null
      }
    }
    // Only the first highlighted question is used; null questions give null.
    val highlightedQuestion = data.questions?.firstOrNull {
      it.status == Question.Status.highlighted
    }

    // Viewers come from the response, while reactions carry over from the previous interaction.
    _liveStreamState.update {
      it.copy(
        questions = data.questions,
        questionsSortedByUpvotes = data.questionsSortedByUpvotes,
        upvotedQuestionsIds = data.upvotedQuestionsIds,
        highlightedQuestion = highlightedQuestion,
        interaction = Interaction(data.viewers, it.interaction?.reactions),
        poll = pollToShow,
        hasLoadedInitialState = true,
      )
    }
  }
