/*
 * Acts as a layout modifier that stores the constraints it is measured with in a state flow, and
 * as a size resolver that suspends until those constraints convert to a non-zero size.
 */
package o

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class MeasuredSizeResolver : SizeResolver, LayoutModifier {

    val stateFlow: MutableStateFlow<Constraints> = MutableStateFlow(ConstraintsDefaults.initialConstraints())

    override suspend fun size(): ResolvedSize {
        // first() waits for the first constraints that the collector does not drop, so zero
        // constraints keep the caller suspended.
        return ResolvedSizeFlow(stateFlow).first()
    }

    override fun measure(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // Publishing before measuring lets any suspended size() caller resume with these
        // constraints.
        stateFlow.value = constraints

        val placeable = measurable.measure(constraints)
        // The layout takes the child's measured size and places the child at the origin,
        // unchanged.
        return scope.layout(
            placeable.width,
            placeable.height,
            emptyMap()
        ) { Placeable.PlacementScope.place(placeable, 0, 0, null) }
    }

    private class ResolvedSizeFlow(
        private val flow: Flow<Constraints>
    ) : Flow<ResolvedSize> {

        override suspend fun collect(collector: FlowCollector<ResolvedSize>) {
            flow.collect(SizeChangeCollector<Any?>(collector))
        }
    }
}
