/*
 * Gives the aspect ratio for a derived state: the loaded image's intrinsic width over height after
 * a successful load, otherwise 1.0.
 */
package o

import coil.compose.AsyncImagePainter

internal class AspectRatioCalculator(private val painter: AsyncImagePainter) : () -> Float {
    override fun invoke(): Float {
        val state = painter.state
        val success: AsyncImagePainter.State.Success? =
            if (state is AsyncImagePainter.State.Success) state else null
        return if (success != null)
            success.painter.intrinsicSize.width / success.painter.intrinsicSize.height
        else 1.0f
    }
}
