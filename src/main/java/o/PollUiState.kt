/*
 * Immutable snapshot of a poll for the UI. It holds the question, the answer options, the user's
 * answers and blocked answers, results as floats keyed by string, the answer limit and type,
 * optional word-cloud and countdown state, and display flags.
 */
package o

import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type

data class PollUiState(
    @JvmField val id: String?,
    @JvmField val userAnswers: List<String>,
    @JvmField val blockedUserAnswers: List<String>,
    @JvmField val results: Map<String, Float>?,
    @JvmField val question: String?,
    @JvmField val answers: List<PollAnswer>,
    @JvmField val resultsReleased: Boolean,
    @JvmField val answerLimit: Int,
    @JvmField val type: Type?,
    @JvmField val wordCloudState: app.WordCloudState?,
    @JvmField val pollCountdownState: PollCountdownState?,
    @JvmField val isAnswersLimitExceeded: Boolean,
    @JvmField val shouldShowResultsLive: Boolean
)
