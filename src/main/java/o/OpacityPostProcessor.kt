/*
 * Adapts a Coil AnimatedTransformation into an Android PostProcessor by running it on the
 * decoder's canvas and mapping the opacity it reports to a PixelFormat code.
 */
package o

import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.PostProcessor
import coil.transform.PixelOpacity

internal class OpacityPostProcessor(
    private val source: coil.transform.AnimatedTransformation
) : PostProcessor {
    override fun onPostProcess(canvas: Canvas): Int {
        val opacity: PixelOpacity = source.transform(canvas)
        return when (opacity) {
            // A return of 0 tells the decoder that the opacity is unchanged.
            PixelOpacity.UNCHANGED -> 0
            PixelOpacity.TRANSLUCENT -> PixelFormat.TRANSLUCENT
            PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
        }
    }
}
