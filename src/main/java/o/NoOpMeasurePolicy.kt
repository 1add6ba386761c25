/*
 * Measures a node at the largest size its packed constraints allow, with no alignment lines, and
 * places nothing through NoOpStateLambda. Each intrinsic size query is handed to IntrinsicMeasures
 * together with this policy, the scope, the children and the given dimension.
 */
package o

import androidx.compose.ui.layout.Measurable

object NoOpMeasurePolicy : LayoutPolicy {
    override fun LayoutScope.measure(
        measurables: List<Measurable>,
        constraints: Long,
    ): LayoutResult {
        // The children are never measured, so a child's size cannot affect the result; only the
        // constraints' maximum width and height do.
        return layout(
            PackedConstraints.maxWidth(constraints),
            PackedConstraints.maxHeight(constraints),
            emptyMap(),
            NoOpStateLambda,
        )
    }

    override fun IntrinsicScope.minIntrinsicWidth(
        measurables: List<Measurable>,
        height: Int,
    ) = IntrinsicMeasures.minIntrinsicWidth(NoOpMeasurePolicy, this, measurables, height)

    override fun IntrinsicScope.minIntrinsicHeight(
        measurables: List<Measurable>,
        width: Int,
    ) = IntrinsicMeasures.minIntrinsicHeight(NoOpMeasurePolicy, this, measurables, width)

    override fun IntrinsicScope.maxIntrinsicWidth(
        measurables: List<Measurable>,
        height: Int,
    ) = IntrinsicMeasures.maxIntrinsicWidth(NoOpMeasurePolicy, this, measurables, height)

    override fun IntrinsicScope.maxIntrinsicHeight(
        measurables: List<Measurable>,
        width: Int,
    ) = IntrinsicMeasures.maxIntrinsicHeight(NoOpMeasurePolicy, this, measurables, width)
}
