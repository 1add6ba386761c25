package o

public class TransitionValueLambda(
    private val line: AlignmentLine,
    private val value: Float,
    private val fallback: Int,
    private val containerSize: Int,
    private val size: Int,
    private val word: PlacedWord,
    private val maxSize: Int
) : (PlacedWord.Placement) -> Unit {
    override fun invoke(placement: PlacedWord.Placement) {
        // A horizontal line fixes x at zero and offsets only y; otherwise only x is offset.
        val x = if (line is HorizontalLine) {
            0
        } else {
            if (DpFactory.compare(value, DpFactory.defaultValue())) {
                // With container 100, size 20 and end offset 5, x is 75.
                containerSize - size - word.endOffset
            } else {
                fallback
            }
        }

        val y = if (line is HorizontalLine) {
            if (DpFactory.compare(value, DpFactory.defaultValue())) {
                maxSize - size - word.startOffset
            } else {
                fallback
            }
        } else {
            0
        }

        PlacedWord.Placement.place(placement, word, x, y, null)
    }
}
