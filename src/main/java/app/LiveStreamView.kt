/*
 * Receives everything a LiveStreamSource pushes while it runs: live state, refresh intervals, the
 * current poll, questions, hidden executions and interactions. The view in turn exposes
 * alwaysUpdatePollResults and the stream state, so the source can read them back.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question

/** The screen a [LiveStreamSource] feeds with what arrives on the live stream channels. */
interface LiveStreamView {
    /** When true every poll results signal reaches [updatePoll], also once results are shown or voting closed. */
    val alwaysUpdatePollResults: Boolean

    /** State of the stream shown, or null before it is known. */
    val state: LiveStream.State?

    fun setLiveState(isLive: Boolean)

    fun setRefreshInterval(interval: Int)

    fun setPollRefreshInterval(interval: Int)

    /** [poll] null clears the poll; [showResults] true when the results just became visible or the execution is new. */
    fun updatePoll(poll: Poll?, showResults: Boolean)

    fun updateQuestion(question: Question?, animate: Boolean)

    /**
     * Both question orderings arrive together in one call, so the view never holds one list
     * updated and the other stale.
     */
    fun updateQuestions(questions: List<Question>, questionsSortedByUpvotes: List<Question>)

    fun hideExecutions(executionIds: List<*>)

    /** Either a decoded [interaction], or [refresh] with the delay after which to fetch it again. */
    fun updateInteractions(refresh: Boolean = false, delay: Int = 0, interaction: Interaction? = null)
}
