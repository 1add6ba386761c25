package livesession

import com.honda.travelhq.R
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.InteractionUiState
import o.NonClickableRowBinder.QnaUiState
import o.PollUiState
import o.TranslationUiState

// title holds a translation key; showDot marks the tab as having new content
sealed class LiveSessionTab(val title: String, var icon: Int, val showDot: Boolean = false) {

    data class Session(val navDoc: WebViewNavDoc) : LiveSessionTab("session_detail.title", R.drawable.live_session_details)

    /**
     * The dot shows only while a question is active; Session, Viewers and Translations never show
     * it because they keep the default false.
     */
    data class QnA(val qna: QnaUiState) : LiveSessionTab("qna.title", R.drawable.live_session_qna, qna.highlightedQuestion != null)

    /**
     * Both a null and an empty poll id leave the dot hidden.
     */
    data class Poll(val poll: PollUiState) : LiveSessionTab("live-stream.polling.title", R.drawable.live_session_poll, !poll.id.isNullOrEmpty())

    internal data class Viewers(val interactionUiState: InteractionUiState) : LiveSessionTab("viewers.title", R.drawable.live_session_viewers)
    data class Translations(val translationsUiState: TranslationUiState) : LiveSessionTab("live-stream.translations_tab.tab_name", R.drawable.live_session_translations)

}
