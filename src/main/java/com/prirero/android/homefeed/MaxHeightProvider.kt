package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import coil.compose.AsyncImagePainter

/**
 * Computes the maximum header height in dp from the loaded image's intrinsic size and the screen
 * width.
 */
internal class MaxHeightProvider(
    private val fragments: AsyncImagePainter,
    private val screenWidthDp: Int
) : Function0<Float?> {

    override fun invoke(): Float? {
        // Returns null while the painter has not reached the loaded state. The caller then falls
        // back to 45.
        val loaded = fragments.state as? AsyncImagePainter.State.Success ?: return null
        val intrinsicsHeight = loaded.painter.intrinsicSize
        // Scale the image ratio to the screen width, capped at a fraction of the width and never below 45
        val screenHeight = intrinsicsHeight.height / intrinsicsHeight.width * screenWidthDp
        // Caps the header at the screen width divided by 2.15. For example, a 360 dp width gives
        // about 167 dp.
        val heroHeight = screenWidthDp / 2.15f
        // Example: a 400x300 image on a 360 dp screen gives 270, which is capped to about 167. A
        // very wide image is raised to 45.
        return Math.max(45.0f, Math.min(screenHeight, heroHeight))
    }
}
