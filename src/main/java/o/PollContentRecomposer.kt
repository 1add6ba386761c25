/*
 * Re-runs the poll answers composable with the captured poll state, action, alive object and
 * selected choices on the composer it is given, and ignores its second argument.
 */
package o

import androidx.compose.runtime.Composer

class PollContentRecomposer(
    private val pollState: PollState,
    private val action: stopUserAction,
    private val alive: onKeepAlive,
    private val selectedChoices: kotlin.collections.MutableList<String>,
    private val isMultiChoice: Int,
) : kotlin.jvm.functions.Function2<Composer, kotlin.Any?, kotlin.Unit> {
    override fun invoke(
        composer: Composer,
        unused: kotlin.Any?
    ) {
        // The last argument sets the lowest bit of isMultiChoice, so 2 becomes 3.
        updateActiveActionScope.pollAnswers(
            pollState,
            action,
            alive,
            selectedChoices,
            composer,
            isMultiChoice or 1,
        )
    }
}
