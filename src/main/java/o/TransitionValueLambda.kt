/*
 * Places a Placeable during layout and offsets it along one axis only. Horizontal lines move it
 * vertically and other lines move it horizontally, using a computed offset when DpFactory.compare
 * of value and the default is true and the fallback otherwise.
 */
package o

import androidx.compose.ui.layout.Placeable

public class TransitionValueLambda(
    private val line: AlignmentLine,
    private val value: Float,
    private val fallback: Int,
    private val containerSize: Int,
    private val size: Int,
    private val word: Placeable,
    private val maxSize: Int
) : (Placeable.Placement) -> Unit {
    override fun invoke(placement: Placeable.Placement) {
        val x = if (line is HorizontalLine) {
            0
        } else {
            if (DpFactory.compare(value, DpFactory.defaultValue())) {
                // Example: containerSize 100, size 20 and endOffset 5 give x = 75.
                containerSize - size - word.endOffset
            } else {
                fallback
            }
        }

        val y = if (line is HorizontalLine) {
            if (DpFactory.compare(value, DpFactory.defaultValue())) {
                // The vertical case uses maxSize and the placeable's startOffset in place of
                // containerSize and endOffset.
                maxSize - size - word.startOffset
            } else {
                fallback
            }
        } else {
            0
        }

        Placeable.Placement.place(placement, word, x, y, null)
    }
}
