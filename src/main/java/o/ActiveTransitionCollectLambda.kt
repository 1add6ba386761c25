/*
 * Collects the source's interactions with a fresh list of started transitions, so each collect
 * call begins with an empty set and does its own tracking.
 */
package o

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

public class ActiveTransitionCollectLambda(
    private val source: InteractionSource,
    private val booleanState: MutableState<Boolean>
) {
    public suspend fun collect() {
        val activeTransitions = mutableListOf<AnimationValueSource.Started>()
        source.interactions.collect(ActiveTransitionCollector(activeTransitions, booleanState))
    }
}
