/*
 * Carries an immutable snapshot of a live stream's state: the stream, its questions, the
 * highlighted question, the interaction, the poll and the word cloud settings.
 */
package com.prirero.android.domain.model.livestream

import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question

/**
 * Every field defaults to null, false or empty, so partial states can be built and updated through
 * copy.
 */
data class LiveStreamRepositoryObject(
  val liveStreamId: String? = null,
  val stream: LiveStream? = null,
  val questions: List<Question>? = null,
  val questionsSortedByUpvotes: List<Question>? = null,
  val upvotedQuestionsIds: List<String>? = null,
  val highlightedQuestion: Question? = null,
  val interaction: Interaction? = null,
  val poll: Poll? = null,
  val hardRelease: Boolean = false,
  val wordCloudColors: List<String> = emptyList(),
  val wordlyEnabled: Boolean = false,
  val wordlySessionId: String? = null,
  val hasLoadedInitialState: Boolean = false,
)
