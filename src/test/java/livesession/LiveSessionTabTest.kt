package livesession

import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.model.Question
import o.NonClickableRowBinder.QnaUiState
import o.PollUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The live-session tabs (livesession/LiveSessionTab): the Q&A tab shows a dot while a question is
 * highlighted, the poll tab while a poll runs (an id, not empty); the session tab never does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveSessionTabTest {

    private fun qna(highlighted: Question?) =
        QnaUiState(true, false, highlighted, listOfNotNull(highlighted), listOfNotNull(highlighted), emptyList(), "", "")

    private fun poll(id: String?) =
        PollUiState(id, emptyList(), emptyList(), null, "Which room?", emptyList(), false, 1, null, null, null, false, false)

    @Test
    fun tabsShowADotForAHighlightedQuestionOrARunningPoll() {
        val question = Question(id = "q1", question = "When is lunch?", status = Question.Status.highlighted)
        val tabs = listOf(
            LiveSessionTab.Session(WebViewNavDoc()),
            LiveSessionTab.QnA(qna(question)),
            LiveSessionTab.QnA(qna(null)),
            LiveSessionTab.Poll(poll("poll-1")),
            LiveSessionTab.Poll(poll("")),
            LiveSessionTab.Poll(poll(null)),
        )
        assertEquals(listOf(false, true, false, true, false, false), tabs.map { it.showDot })
        assertEquals(listOf("session_detail.title", "qna.title", "live-stream.polling.title"), tabs.map { it.title }.distinct())
    }
}
