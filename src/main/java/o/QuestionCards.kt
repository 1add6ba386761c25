/*
 * Defines a questions component built from a deferred pending result, plus a composable for the
 * highlighted question card. The card shows only while the highlight flag is set and a question
 * exists, and closing it calls the view model's hide method.
 */
package o

import androidx.compose.ui.Modifier
import kotlinx.coroutines.Deferred

class QuestionCards(private val pendingResult: Deferred<PendingResult>) : QuestionsComponent {

    companion object {
        // Shows the highlighted question card in an animated container while the view model marks it visible.
        @JvmStatic
        @Composable
        fun AnimatedHighlightedQuestionCard(
            modifier: Modifier,
            viewModel: QuestionsViewModel,
            info: UserData?,
            onDismiss: (String) -> Unit,
            actions: Actions,
            onBonusTapped: ((String) -> Unit)?,
            hasTitleAnimated: Boolean,
        ) {
            val question = info?.question0

            // The card needs both the view model flag and a non-null question; the offset of minus
            // fullHeight slides it in from one full height above.
            ContentList.show(
                actions,
                viewModel.isHighlightVisible.value && question != null,
                modifier,
                Transitions.enterTransition { fullHeight: Int -> -fullHeight },
                Transitions.exitTransition(),
                null,
            ) {
                val cardModifier = ModifierSize.fillWidth(ModifierPadding.padding(Modifier, Spacing(16f)))
                val subtitle = info?.subtitle ?: ""
                val enabled = info?.enabled ?: false
                // A null question or id counts as unanswered; info is non-null whenever an id
                // exists, since the question came from it.
                val questionAnswered = question?.id?.let {
                    info!!.questionsAnswered.contains(it)
                } ?: false

                // Keying remember on viewModel keeps one close lambda across recompositions.
                QuestionCard(
                    cardModifier,
                    true,
                    question,
                    questionAnswered,
                    subtitle,
                    hasTitleAnimated,
                    enabled,
                    onDismiss,
                    onBonusTapped,
                    remember(viewModel) { { viewModel.hideHighlightedQuestion() } },
                )
            }
        }
    }
}
