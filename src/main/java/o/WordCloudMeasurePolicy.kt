package o

import kotlin.jvm.internal.Ref

/**
 * Measures every word with the incoming constraints and lays them out together in one spiral pass.
 */
object WordCloudMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<WordCloudMeasurable>,
        constraints: Long,
    ): MeasureResult {
        val ascConstraints = PackedConstraints.copy(constraints, 0, 0, 0, 0, 10)
        val width = PackedConstraints.maxWidth(ascConstraints)
        val height = PackedConstraints.maxHeight(ascConstraints)

        // Widens the spiral horizontally by half again beyond the box proportions, e.g. 300 by 200
        // gives 2.25.
        val aspectRatio = (width * 1.5) / height

        // One mutable angle shared across all words of this placement pass.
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
