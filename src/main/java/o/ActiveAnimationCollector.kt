/*
 * Tracks started animation interactions as they arrive and mirrors into the shared boolean state
 * whether any are still not matched by a stop.
 */
package o

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveAnimationCollector(
    private val activeAnimations: MutableList<AnimationActivity.Started>,
    private val booleanState: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is AnimationActivity.Started -> activeAnimations.add(value)
            is AnimationActivity.Stopped -> activeAnimations.remove(value.target)
        }
        // This runs after every emission, even for unrelated interactions; a stop whose target is
        // not in the list leaves it unchanged.
        booleanState.value = !activeAnimations.isEmpty()
    }
}
