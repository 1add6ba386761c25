/*
 * Places measured words on an outward spiral from the center, skipping positions that leave the
 * layout or overlap an earlier word. One angle is carried from word to word, so each word resumes
 * the spiral where the previous one stopped. The rectangles of placed words collect in
 * placedRects, and both are reset at the start of each pass.
 */
package o

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.sin

class WordCloudPlacement(
    private val words: List<Placeable>,
    private val width: Int,
    private val aspectRatio: Double,
    private val angle: Ref.DoubleRef,
    private val height: Int,
    private val placedRects: MutableList<Rect>,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * The initial angle and rectangles are captured at construction, so every placement pass
     * starts from the same state.
     */
    private val startAngle = angle.element
    private val startRects = placedRects.toList()

    override fun invoke(scope: Placeable.PlacementScope) {
        // Restoring the state first makes a repeated placement pass produce the same positions
        // instead of continuing the spiral from the last pass.
        angle.element = startAngle
        placedRects.clear()
        placedRects.addAll(startRects)
        words.forEach { word ->
            var x = ((width - word.width) / 2 + angle.element * aspectRatio * cos(angle.element)).toInt()
            var y = ((height - word.height) / 2 + angle.element * sin(angle.element)).toInt()

            // Corners are passed as two offsets: top left and bottom right.
            var mayBestRect =
                Rect(Offset(x.toFloat(), y.toFloat()), Offset((x + word.width).toFloat(), (y + word.height).toFloat()))

            // Walk outward along the spiral until the word fits, or until the spiral has left
            // twice the layout area; in that case the last rectangle is used anyway.
            do {
                val outOfBounds = mayBestRect.top < 0f || mayBestRect.bottom > height ||
                    mayBestRect.left < 0f || mayBestRect.right > width
                if (!outOfBounds && !placedRects.any { it.overlaps(mayBestRect) }) {
                    break
                }

                // Each step advances the angle by 0.1 radian, and the radius grows with the angle,
                // so the rectangle moves outward on each turn.
                angle.element += 0.1

                x = ((width - word.width) / 2 + angle.element * aspectRatio * cos(angle.element)).toInt()
                y = ((height - word.height) / 2 + angle.element * sin(angle.element)).toInt()

                mayBestRect = Rect(Offset(x.toFloat(), y.toFloat()), Offset((x + word.width).toFloat(), (y + word.height).toFloat()))
            } while (!(mayBestRect.left < width * -2) &&
                !(mayBestRect.right > (width shl 1)) &&
                !(mayBestRect.top < height * -2) &&
                !(mayBestRect.bottom > (height shl 1))
            )

            // The rectangle is recorded even when the loop stopped at the 2× boundary, so later
            // words avoid it too.
            placedRects.add(mayBestRect)

            with(scope) { word.place(x, y) }
        }
    }
}
