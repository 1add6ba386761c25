package o

import com.prirero.android.ui.livestream.model.PollAnswer

class ToggleAnswerSelection(
    private val isMultiChoice: Boolean,
    private val limitReached: Boolean,
    private val selectedChoices: kotlin.collections.MutableList<String>,
    private val pollState: PollState,
    private val answer: PollAnswer,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Tapping an answer toggles it in multi-choice mode and replaces the selection in
     * single-choice mode.
     */
    override fun invoke() {
        if (isMultiChoice) {
            // Removal always runs; at the limit, without limitReached, a tap on an
            // unselected answer does not add it.
            if (!selectedChoices.remove(answer.getId())
                && (limitReached || selectedChoices.size < pollState.maxAnswers)
            ) {
                selectedChoices.add(answer.getId())
            }
        } else {
            selectedChoices.clear()
            selectedChoices.add(answer.getId())
        }
    }
}
