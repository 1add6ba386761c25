/*
 * Measures every word with the parent's maximum size and hands them to a WordCloudPlacement, which
 * lays them out on a spiral across the full maximum width and height.
 */
package o

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref

object WordCloudMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Minimum sizes are dropped, so each word is measured at its natural size and can be
        // smaller than the parent.
        val ascConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val width = ascConstraints.maxWidth
        val height = ascConstraints.maxHeight

        // The factor 1.5 stretches the spiral horizontally; a 300 × 200 layout gives 2.25.
        val aspectRatio = (width * 1.5) / height

        // The angle starts at 0 and is shared across all words of a placement pass.
        val angle: Ref.DoubleRef =
            Ref.DoubleRef().apply {
                element = 0.0
            }

        val placedWords = measurables.map { it.measure(ascConstraints) }

        return layout(
            width,
            height,
            emptyMap(),
            WordCloudPlacement(
                words = placedWords,
                width = width,
                aspectRatio = aspectRatio,
                angle = angle,
                height = height,
                placedRects = mutableListOf(),
            )
        )
    }
}
