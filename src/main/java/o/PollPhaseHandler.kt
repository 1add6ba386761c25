/*
 * Converts a laid-out element's pixel height to Dp with the captured density and writes it into
 * the shared state, so readers of that state see the new height.
 */
package o

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class PollPhaseHandler(
    private val density: Density,
    private val sink: MutableState<Dp>,
) : kotlin.jvm.functions.Function1<LayoutCoordinates, kotlin.Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Only the height is read; width is ignored.
        sink.value =
            density.run {
                (
                    coordinates.size.height
                ).toDp()
            }
    }
}
