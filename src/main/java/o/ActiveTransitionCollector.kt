/*
 * Keeps a list of started transitions and drops one when a finish or cancel naming it arrives,
 * setting the boolean state true while any remain.
 */
package o

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveTransitionCollector(
    private val activeTransitions: MutableList<AnimationValueSource.Started>,
    private val booleanState: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is AnimationValueSource.Started -> activeTransitions.add(value)
            is AnimationValueSource.Finished -> activeTransitions.remove(value.target)
            is AnimationValueSource.Cancelled -> activeTransitions.remove(value.target)
        }
        // A repeated or unknown target does no harm, since remove drops only the first match or
        // nothing.
        booleanState.value = !activeTransitions.isEmpty()
    }
}
