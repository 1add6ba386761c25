/*
 * Builds a Size from two float states on every call, so the result reflects their current values
 * when invoked.
 */
package o

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size

class PollSizeLambda(
    private val widthState: State<Float>,
    private val heightState: State<Float>
) : () -> Size {
    override fun invoke(): Size =
        Size(
            (widthState.value as Number).toFloat(),
            (heightState.value as Number).toFloat()
        )

}
