/*
 * Adapts a SourceMeasurable so that an intrinsic size query can run through the normal measure
 * path. Measure answers with a size-only placeable built from one intrinsic query, chosen by the
 * min-or-max and width-or-height settings given at construction. Intrinsic queries and parent data
 * pass straight through to the wrapped measurable.
 */
package o

import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

class MeasurableWrapper(
    private val measurable: SourceMeasurable,
    private val minMax: IntrinsicMinMax,
    private val widthHeight: IntrinsicWidthHeight,
): Measurable {
    override fun measure(constraints: Long): Placeable {
        return when (widthHeight) {
            // Width mode queries the intrinsic width at the constraints' max height and keeps that
            // max height; for example, a max height of 100 and a max intrinsic width of 40 give a
            // 40 by 100 placeable.
            IntrinsicWidthHeight.Width -> {
                val width = when (minMax) {
                    IntrinsicMinMax.Max -> measurable.maxIntrinsicWidth(
                        Constraints(constraints).maxHeight
                    )
                    else -> measurable.minIntrinsicWidth(
                        Constraints(constraints).maxHeight
                    )
                }
                FixedSizePlaceable(width, Constraints(constraints).maxHeight)
            }
            else -> {
                // Any other mode mirrors this for height, querying at the max width and keeping
                // that max width.
                val height = when (minMax) {
                    IntrinsicMinMax.Max -> measurable.maxIntrinsicHeight(
                        Constraints(constraints).maxWidth
                    )
                    else -> measurable.minIntrinsicHeight(
                        Constraints(constraints).maxWidth
                    )
                }
                FixedSizePlaceable(Constraints(constraints).maxWidth, height)
            }
        }
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        return measurable.maxIntrinsicWidth(height)
    }

    override fun minIntrinsicWidth(height: Int): Int {
        return measurable.minIntrinsicWidth(height)
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        return measurable.maxIntrinsicHeight(width)
    }

    override fun minIntrinsicHeight(width: Int): Int {
        return measurable.minIntrinsicHeight(width)
    }

    override fun getParentData(): Any? {
        return measurable.getParentData()
    }
}
