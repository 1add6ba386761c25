/*
 * Collects the source's interactions with a fresh list of started animations, which the collector
 * uses to keep the boolean state true while any remain.
 */
package o

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

public class ActiveAnimationCollectLambda(
    private val source: InteractionSource,
    private val booleanState: MutableState<Boolean>
) {
    public suspend fun collect() {
        val activeAnimations = mutableListOf<AnimationActivity.Started>()
        source.interactions.collect(ActiveAnimationCollector(activeAnimations, booleanState))
    }
}
