/*
 * Turns each constraints value into a resolved size and forwards it. A bounded axis uses its
 * maximum in pixels, an unbounded axis becomes undefined, and zero constraints produce nothing.
 */
package o

import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.flow.FlowCollector

class SizeChangeCollector<T>(
    private val collector: FlowCollector<ResolvedSize>
) : FlowCollector<Constraints> {

    override suspend fun emit(value: Constraints) {
        // Zero constraints give no usable size, so nothing is emitted for them
        val item =
            if (value.isZero) {
                null
            } else {
                val horizontalAlignment =
                    if (value.hasBoundedWidth) {
                        // For example, a bounded max width of 400 gives Pixels(400). An unbounded
                        // height gives Undefined on that axis.
                        Dimension.Pixels(value.maxWidth)
                    } else {
                        Dimension.Undefined
                    }

                val verticalAlignment =
                    if (value.hasBoundedHeight) {
                        Dimension.Pixels(value.maxHeight)
                    } else {
                        Dimension.Undefined
                    }

                ResolvedSize(horizontalAlignment, verticalAlignment)
            }

        if (item != null) {
            collector.emit(item)
        }
    }
}
