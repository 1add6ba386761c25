/*
 * Keeps one prebuilt composable lambda in a static field, so the same instance is reused each time
 * it is read.
 */
package o

import androidx.compose.runtime.Composer
import com.honda.travelhq.R

object WebViewNavSingletons {
    // Composable content that draws the webcam icon
    @JvmStatic
    val `lambda-1`: Function2<Composer, Int, Unit> = ComposableLambdaHolder(538585068, false).apply {
        update { composer: Composer, changed: Int ->
            if ((changed and 0x0000000B) != 0x00000002 || !composer.getSkipping()) {
                ScrollHandler.showIcon(
                    PainterLoader.load(R.drawable.ic_webcam_white, composer),
                    null,
                    null,
                    0L,
                    composer,
                    56,
                    12
                )
            } else {
                // This branch skips the drawing and moves straight to the end of the current
                // group.
                composer.skipToGroupEnd()
            }
            Unit
        }
    } as Function2<Composer, Int, Unit>
}
