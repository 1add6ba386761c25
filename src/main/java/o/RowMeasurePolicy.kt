/*
 * Lays out all children on top of each other at the origin and sizes the layout to the widest and
 * tallest child. The measured size is packed into one Long and passed through ConstraintsCodec to
 * layoutCases.listener before layout. Intrinsic queries likewise return the largest child value,
 * or 0 when there are no children.
 */
package o

import androidx.compose.ui.layout.Measurable

class RowMeasurePolicy(private val layoutCases: LayoutCases) : MeasurePolicy {
    override fun measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Every child receives the same incoming constraints, unchanged.
        val placeables = measurables.map { it.measure(constraints) }
        // An empty child list yields width 0 and height 0.
        val width = placeables.maxByOrNull { it.width }?.width ?: 0
        val height = placeables.maxByOrNull { it.height }?.height ?: 0
        // size is packed as width in the high and height in the low 32 bits
        layoutCases.listener.onMeasured(
            ConstraintsCodec.encode(
                ConstraintsCodec.decode((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
            )
        )
        // All children are placed at (0, 0), so later children draw over earlier ones.
        return scope.layout(width, height, emptyMap()) { placeables.forEach { it.place(0, 0) } }
    }

    override fun maxIntrinsicWidth(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
        return measurables.asSequence().map { it.maxIntrinsicWidth(height) }.maxOrNull() ?: 0
    }

    override fun maxIntrinsicHeight(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
        return measurables.asSequence().map { it.maxIntrinsicHeight(width) }.maxOrNull() ?: 0
    }

    override fun minIntrinsicWidth(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
        // Even the minimum intrinsic takes the maximum, since the box must fit the widest child's
        // minimum.
        return measurables.asSequence().map { it.minIntrinsicWidth(height) }.maxOrNull() ?: 0
    }

    override fun minIntrinsicHeight(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
        return measurables.asSequence().map { it.minIntrinsicHeight(width) }.maxOrNull() ?: 0
    }
}
